package com.lorvanex.opengl.ui;

/**
 * Identifies a button by its id and name.
 */
public class ButtonEvent
{
	/**
	 * Public fields with no constructor; callers assign id_ and name_ directly.
	 */
	public int id_;
	public String name_;
	public String toString()
	{
		return "[ButtonEvent name_=" + name_ + ", id_=" + id_ + "]";
	}
}
