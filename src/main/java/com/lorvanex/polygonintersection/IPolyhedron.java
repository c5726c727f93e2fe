/*
 * Adds nothing to IShape; used only as a distinct type name.
 */
package com.lorvanex.polygonintersection;

public interface IPolyhedron extends IShape
{
	
}
