/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.lorvanex.opengl.ui;

public interface IGrid
{
}
