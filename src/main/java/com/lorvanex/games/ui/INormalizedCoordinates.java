/*
 * Marker type shared by the rectangle and circle normalized-coordinate interfaces.
 */
package com.lorvanex.games.ui;

public interface INormalizedCoordinates 
{
}
