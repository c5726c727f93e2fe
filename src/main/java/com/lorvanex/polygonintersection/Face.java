/*
 * Plain holder for one int index array, edgeIndex_.
 */
package com.lorvanex.polygonintersection;

public class Face 
{
	public int edgeIndex_[];
}
