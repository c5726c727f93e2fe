/*
 * Empty interface; ButtonLabelList implements it as a button label group type.
 */
package com.lorvanex.opengl.ui;

public interface IButtonLabelGroup
{
}
