/*
 * Empty type; ButtonLabelList passes itself as one to IButtonListener.buttonPressed.
 */
package com.lorvanex.opengl.ui;

public interface IUISensor
{
}
