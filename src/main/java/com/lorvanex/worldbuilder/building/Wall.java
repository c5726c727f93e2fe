package com.lorvanex.worldbuilder.building;

import com.lorvanex.j2se.Vector;

/**
 * A wall of a building.
 */
public class Wall
{
   /**
    * Nested walls and windows are kept in untyped Vectors.
    */
   Vector childrenWalls_;
   Vector windows_;

}
