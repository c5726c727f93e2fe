/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.lorvanex.worldbuilder.terrain;

public class TerrainChild
{
}
