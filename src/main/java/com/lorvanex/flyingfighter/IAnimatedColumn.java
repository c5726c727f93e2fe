/*
 * Declares a per-frame step over a collision box and bullets that returns a boolean.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;

public interface IAnimatedColumn
{

    public boolean animateFrame(float moveFactor, CollisionBox box, Vector allBullets)
            throws Exception;

}
