/*
 * Declares an empty road type with no fields or methods.
 */
package com.lorvanex.worldbuilder.roads;

public class Road
{
}
