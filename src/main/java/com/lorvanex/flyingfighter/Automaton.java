/*
 * A collision box for an enemy that holds a position, size, facing angle, power level and keyframe
 * table. Each hit() takes HIT_POWER from a power that starts at 60. Static helpers fill rows of
 * the keyframe table, each row holding NUMBER_ANIMATION_FIELDS floats at the *_POS indices. The
 * position and length getters, the length setters and the active flag keep state. The face,
 * vertex, radius and position-setter methods, the *N accessors, equals and fireAtEnemy throw an
 * Exception.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.ICollisionEngine;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

public class Automaton implements ICollisionBox
{
    public final static float INITIAL_POWER_LEVEL = 60.0f;
    public final static float SHOOT_DELAY      = 2000;
    public final static float DETECTION_RANGE  = 350.0f;
    /**
     * Precomputed square, 122500, so range checks can compare squared distances without a root.
     */
    public final static float SQR_DETECTION_RANGE  = 
        DETECTION_RANGE*DETECTION_RANGE;
    public final static float HIT_POWER = 10.0f;
    
    public final static int   NUMBER_ANIMATION_FIELDS = 8;
    
    /**
     * Column indices within one keyframe row.
     */
    public final static int HORISONTAL_ANGLE_POS = 0;
    public final static int ANGLE_TYPE_POS       = 1;
    public final static int X_OFFSET_POS         = 2;
    public final static int Y_OFFSET_POS         = 3;
    public final static int Z_OFFSET_POS         = 4;
    public final static int OFFSET_TYPE_POS      = 5;
    public final static int TIME_POS             = 6;
    public final static int FRAME_NUMBER_POS     = 7;
    

    /**
     * Markers stored in the ANGLE_TYPE_POS and OFFSET_TYPE_POS columns.
     */
    public final static int ABSOLUTE_TYPE = 2;
    public final static int DELTA_TYPE    = 1;
    
    /**
     * Static, so one flag is shared by every Automaton.
     */
    public static boolean  USE_INTERPOLATION = true;
    
    /**
     * One row per keyframe; while null, updatePosition returns false straight away.
     */
    public float[][] animation_;

    
    public double x_;
    public double y_;
    public double z_;
    
    public double horizontalAngle_;
    
    public float powerLevel_ = INITIAL_POWER_LEVEL;
    
    public double  xLength_;
    public double  yLength_;
    public double  zLength_;
    
    public OpenGL3DEngine engine_;

    int frameNumber = 0;
    int nextKeyFrameIndex_ = 1;
    boolean isActive_ = true;
    
    final float magnitude = 7000.0f;
    /**
     * Compared with the currentTime passed to updatePosition; the initial 0 lets the first call
     * through.
     */
    double nextShot_=0.0;
    
    /**
     * Facing unit vector, defaulting to +X.
     */
    double xLookingUnitVector_ = 1.0;
    double yLookingUnitVector_ = 0.0;
    double zLookingUnitVector_ = 0.0;
    
    /**
     * Leaves engine_ null and all lengths 0; only the other constructor sets those.
     */
    public Automaton( double x, double y, double z, double horizontalAngle )
    {
        x_ = x;
        y_ = y;
        z_ = z;
        
        horizontalAngle_ = horizontalAngle;
    }
    
    public Automaton( double xLength, double yLength, double zLength, 
            OpenGL3DEngine engine ) throws Exception
    {
        super();
        
        xLength_ = xLength;
        yLength_ = yLength;
        zLength_ = zLength;
        
        // Checked after the lengths are set, but a throw here means the constructor never yields
        // an object.
        if( engine == null )
        {
            throw new Exception( "engine cannot be null." );
        }
        
        engine_ = engine;
    }
    /**
     * Zero counts as dead: 60 minus six hits of 10 is 0.
     */
    public boolean isDead()
    {
        return powerLevel_ <= 0.0f;
    }
    /**
     * Restores power only; position, active flag and keyframes are untouched.
     */
    public void resetAutomaton()
    {
        powerLevel_ = INITIAL_POWER_LEVEL;
    }
    /**
     * The row at keyFrameIndex must exist with at least 8 entries, or an
     * ArrayIndexOutOfBoundsException follows; both type columns are set to ABSOLUTE_TYPE.
     */
    public static void setAbsoluteAnimationKeyFrame( float[][] animation,
            int keyFrameIndex, float angle, float x, float y, float z,
            float time )
    {
        animation[keyFrameIndex][HORISONTAL_ANGLE_POS] = angle;
        animation[keyFrameIndex][OFFSET_TYPE_POS] = ABSOLUTE_TYPE;
        animation[keyFrameIndex][X_OFFSET_POS] = x;
        animation[keyFrameIndex][Y_OFFSET_POS] = y;
        animation[keyFrameIndex][Z_OFFSET_POS] = z;
        animation[keyFrameIndex][ANGLE_TYPE_POS] = ABSOLUTE_TYPE;

        setAnimationTime( animation, keyFrameIndex, time );
    }
    public static void setAnimationTime( float[][] animation, int keyFrameIndex,
            float timeInSeconds )
    {
        // Indices 6 and 7 are TIME_POS and FRAME_NUMBER_POS; the frame number assumes 30 per
        // second and truncates, so 1.25 s gives 37.
        animation[keyFrameIndex][6] = timeInSeconds;
        animation[keyFrameIndex][7] = (int)(30*timeInSeconds);        
    }
    public void hit()
    {
        powerLevel_ -= HIT_POWER ;
    }
    public void fireAtEnemy( CollisionBox enemy, double currentTime ) 
        throws Exception
    {
        throw new Exception( "Uncomment and fix." );
    }
    
    /**
     * Since atan2(0, 1) is 0, the result is 90 minus the direction's angle from +X in degrees: (1,
     * 0) gives 90, (0, 1) gives 0 and (0, -1) gives 180. Dividing by a positive magnitude leaves
     * atan2 unchanged, but a zero vector gives 0/0 and the result is NaN.
     */
    public static float calculateHorisontalAngle( double xDirection, 
            double zDirection ) throws Exception
    {
        float magnitude = (float) Math.sqrt( xDirection*xDirection + 
                zDirection*zDirection );
        
        float angle = (float)( -(( Math.atan2( zDirection/magnitude, xDirection/magnitude ) 
                - Math.atan2( 0, 1 ) )*(180.0/Math.PI)) + 90.0 );
        
        return angle;
    }
    public String toString()
    {
        return "[Automaton x_=" + x_ + ", y_=" + y_ + ", z_=" + z_ + 
            ", xLength_=" + xLength_ + ", yLength_=" + yLength_ +
            ", zLength_=" + zLength_ + "]";
    }
    public boolean updatePosition( ICollisionEngine engine, CollisionBox enemy,
            double currentTime ) throws Exception
    {
        // Returns false while the next shot lies in the future or no keyframes are loaded;
        // otherwise it measures the distance to the enemy and then throws.
        if( nextShot_ > currentTime || animation_ == null )
        {
            return false;
        }
        double xDifference = enemy.x_ - (x_);
        double yDifference = enemy.y_ - (y_);
        double zDifference = enemy.z_ - (z_);
        
        // The square root is narrowed to float before being stored as a double.
        double distance = (float) Math.sqrt( xDifference*xDifference +
                yDifference*yDifference + zDifference*zDifference );
        
        throw new Exception( "Uncomment and fix below." );
    }
    public double getX() throws Exception
    {
        return x_;
    }
    public double getXLength() throws Exception
    {
        return xLength_;
    }
    public double getY() throws Exception
    {
        return y_;
    }
    public double getYLength() throws Exception
    {
        return yLength_;
    }
    public double getZ() throws Exception
    {
        return z_;
    }
    public double getZLength() throws Exception
    {
        return zLength_;
    }
    /**
     * Only setIsActive changes this flag.
     */
    public boolean isActive() throws Exception
    {
        return isActive_;
    }
    public void setIsActive( boolean isActive ) throws Exception
    {
        isActive_ = isActive;
    }
    public void setXLength( double xLength ) throws Exception
    {
        xLength_ = xLength;
    }
    public void setYLength( double yLength ) throws Exception
    {
        yLength_ = yLength;
    }
    public void setZLength( double zLength ) throws Exception
    {
        zLength_ = zLength;
    }
    /**
     * Takes an ICollisionBox, so it overloads rather than overrides Object.equals, and collections
     * never call it.
     */
    public boolean equals( ICollisionBox box ) throws Exception
    {
        throw new Exception( "Not implemented." );
    }
    public void getBackFacePoints( Vector points )throws Exception
    {
        throw new Exception( "Not implemented." );
    }
    public void getBottomFacePoints( Vector points )throws Exception
    {
        throw new Exception( "Not Implemented" );
    
    }
    public void getFrontFacePoints( Vector points )throws Exception
    {
        throw new Exception( "Not implemented." );
    }
    public void getLeftFacePoints( Vector points )throws Exception
    {
        throw new Exception( "Not Implemented" );
    
    }
    public void getRightFacePoints( Vector points )throws Exception
    {
        throw new Exception( "Not implemented." );
    }
    public void getTopFacePoints( Vector points )throws Exception
    {
        throw new Exception( "Not Implemented" );
    
    }
    
    public void getFace( int faceNumber, Vector points
            ) throws Exception
    {
        throw new Exception( "Not implemented." );
    }
    public Vector3D[] getLocalVertex() throws Exception
    {
        throw new Exception( "Not implemented." );
    }
    public int getNumberFaces() throws Exception
    {
        throw new Exception( "Not implemented." );
    }
    public Vector3D[] getUniqueEdges() throws Exception
    {
        throw new Exception( "Not implemented." );
    }
    public Vector3D[] getWorldVertex() throws Exception
    {
        throw new Exception( "Not implemented." );
    }
    public Vector3D[] getUniqueFaceNormals() throws Exception
    {
        throw new Exception( "Not implemented." );
    }
    public void updateVertexWorld() throws Exception
    {
        throw new Exception( "Not implemented." );
    }
    public double getRadius() throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public void setRadius( double radius ) throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    /**
     * Unlike the length setters, the position setters throw, so x_, y_ and z_ change only through
     * the public fields or the first constructor.
     */
    public void setX( double x ) throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public void setY( double y ) throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public void setZ( double z ) throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public float getXLengthN() throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public float getXN() throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public float getYLengthN() throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public float getYN() throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public float getZLengthN() throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public float getZN() throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public void setXLengthN( float xLength ) throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public void setXN( float x ) throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public void setYLengthN( float yLength ) throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public void setYN( float y ) throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public void setZLengthN( float zLength ) throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
    public void setZN( float z ) throws Exception
    {
        throw new Exception( "Not Implemented" );
    }
}
