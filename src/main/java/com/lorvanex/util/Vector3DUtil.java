package com.lorvanex.util;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.ICollisionEngine;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

/**
 * All methods share static scratch buffers, so they are meant for one thread at a time. The
 * *_called flags make a nested call that would reuse the same buffers throw instead of overwriting
 * them mid-calculation.
 */
public class Vector3DUtil
{
    private static final float[] rotateAxisAngle = new float[4];
    private static final float[] q2 = new float[4];
    private static final float[] qConj = new float[4];
    private static final float[] quatTemp = new float[4];

    private static boolean rotate_thread_guard = false;
    
    /**
     * One flag serves transformVertex and rotateVertex2, because both write rotateVertex2_vector4.
     */
    private static boolean rotateVertex2_called = false;
    private static final float[] rotateVertex2_matrix16 = new float[16];
    private static final float[] rotateVertex2_vector4 = new float[4];
    
    private static final float[] calculateNewAngleAxis_q1 = new float[4];
    private static boolean calculateNewAngleAxis_called_ = false;
    private static final float[] calculateNewAngleAxis_q2 = new float[4];
    private static final float[] calculateNewAngleAxis_r = new float[4];    
    
    private static final float[] calculateAxisAngleFromEuler_a1 = new float[4];
    private static final float[] calculateAxisAngleFromEuler_a2 = new float[4];
    private static boolean calculateAxisAngleFromEuler_called_ = false;

    /**
     * For all vertex3D rotations.
     */
    private static float[] rotateVertexBuff4_ = new float[4];
    /**
     * One flag serves all Vector3D rotateVertex overloads, because they all fill
     * rotateVertexBuff4_. The float[] overloads they call have their own flags.
     */
    private static boolean rotateVertexCalled_ = false;

    /**
     *  Can be used for temporary data like scratch where no recursive use will be done.
     *  It's used instead of having a static variable all over for each method...
     */
    private static float[] yTransformation = new float[16];
    private static float[] temp2 = new float[16];
    private static float[] xTransformation = new float[16];
    private static float[] tempResultVector = new float[4];
    private static boolean rotateCalled = false;
    private static boolean rotateATowardsB_called_ = false;
    
    private static final Vector3D rotateATowardsB_axis_ = new Vector3D();
    
    private static final Vector3D playerDelta_ = new Vector3D();
    
    private static final double[] fastResult_ = new double[12];
    
    private static boolean isInLineOfSight_called_ = false;
    
    private static final Vector3D vector3DToSpherical_temp  = new Vector3D();
    private static final Vector3D vector3DToSpherical_temp_ = new Vector3D();
    private static boolean vector3DToSpherical_called_ = false;

    /**
     * Returns the difference between the angles of the two vectors in degrees.
     * @param vx1 vector 1 x value.
     * @param vy1 vector 1 y value.
     * @param vx2 vector 2 x value.
     * @param vy2 vector 2 y value.
     * @return difference angle between the two vectors in degrees.
     */
    public static double calculateAngle(final double vx1, final double vy1, final double vx2, final double vy2) throws Exception
    {
        // Returns the angle of vector 1 minus the angle of vector 2, not normalised, so it can be
        // anywhere in (-360, 360). Example: (0,1) against (1,0) gives 90. The constant is 180/pi.
        return (Math.atan2(vy1, vx1) - Math.atan2(vy2, vx2) ) * 57.29577951308232D;
    }
    
    /**
     * vector = [4]. As parameter rotateMatrix [4*4]. It will alter the vector given
     * as parameter.
     */
    public static void transformVertex(final float[] vector4, final float[] rotateMatrix4) throws Exception
    {
        if (rotateVertex2_called) {
            throw new Exception("rotateVertex2() allready called.");
        }
        
        if (vector4.length != 4) {
            throw new Exception("Invalid size.");
        }
        
        rotateVertex2_called = true;
        
        // vector4 is a 1x4 row vector multiplied on the left of the matrix.
        MatrixUtilities.multiplyMatrix(vector4, 1, 4, rotateMatrix4, 4, 4, rotateVertex2_vector4);
        // The product is built in a separate buffer, and only then copied over vector4, which is
        // also an input of the multiply.
        vector4[0] = rotateVertex2_vector4[0];
        vector4[1] = rotateVertex2_vector4[1];
        vector4[2] = rotateVertex2_vector4[2];
        vector4[3] = rotateVertex2_vector4[3];

        rotateVertex2_called = false;
    }
    
    /**
     * vector = [4]. deltaAngle = angle to rotate in degrees. rotationAxis must be normalized.
     * It will alter the vector given as parameter. 
     */    
    public static void rotateVertex2(final float[] vector4, final float deltaAngle, final float rotationAxisX, final float rotationAxisY, final float rotationAxisZ) throws Exception 
    {
        // The axis is passed straight to getRotationMatrix with no normalising here, so it must
        // already be unit length.
        if (rotateVertex2_called) {
            throw new Exception("rotateVertex2() allready called.");
        }
        
        if (vector4.length != 4) {
            throw new Exception("Invalid size.");
        }
        
        rotateVertex2_called = true;
        
        //rotate matrix to hold result
        MatrixUtilities.getRotationMatrix(deltaAngle, rotationAxisX, rotationAxisY, rotationAxisZ, rotateVertex2_matrix16);

        //vector4x1 * rotateMatrix16[4x4]
        MatrixUtilities.multiplyMatrix(vector4, 1, 4, rotateVertex2_matrix16, 4, 4, rotateVertex2_vector4);
        
        vector4[0] = rotateVertex2_vector4[0];
        vector4[1] = rotateVertex2_vector4[1];
        vector4[2] = rotateVertex2_vector4[2];
        vector4[3] = rotateVertex2_vector4[3];
        
        rotateVertex2_called = false;
    }

    /**
     * <p>
     * The quaternion representing the rotation is
     * q = cos(a/2)+sin(a/2)*(x*i+y*j+z*k) </p>
     * Combines the two rotations, first axisAngle1 then axisAngle2.
     * @param axisAngle1 The first axis angle vector.
     * @param axisAngle2 The second axis angle vector.
     * @param result the resulting axis angle vector. May be the same as axisAngle1 or axisAngle2.
     */
    public static void calculateNewAxisAngle(final float[] axisAngle1, final float[] axisAngle2, final float[] result) throws Exception
    {
        // The finally below clears the flag even when a zero axis makes the conversion throw.
        if (calculateNewAngleAxis_called_) {
            ExceptionsUtil.methodAreadyCalledException("calculateNewAngleAxis already called");
        }
        
        calculateNewAngleAxis_called_ = true;
        try {            
            //Convert the axis angle to quaternion
            QuaternionsUtil.axis_angle_to_quat(calculateNewAngleAxis_q1, axisAngle1);
            QuaternionsUtil.axis_angle_to_quat(calculateNewAngleAxis_q2, axisAngle2);
            
            //Multiply the axis angle's
            //result is stored in calculateNewAngleAxis_r
            QuaternionsUtil.multiplyQuaternions(calculateNewAngleAxis_q2, calculateNewAngleAxis_q1, calculateNewAngleAxis_r);
            
            //Convert the quaternion back to an axis angle.
            QuaternionsUtil.quat_to_axis_angle(calculateNewAngleAxis_r, result);
            
            result[3] = result[3];
        }
        finally {
            calculateNewAngleAxis_called_ = false;
        }
    }
    
    /**
     * Calculates the axis and angle so if we rotated first by x then y then z
     * this will have the same effect. The angle is not specified in radians.
     * @param xAngle the angle around the x axis
     * @param yAngle the angle around the y axis
     * @param zAngle the angle around the z axis
     * @param a the calculated axis and angle units = np.array([x,y,z,angle])
     */
    public static void calculateAxisAngleFromEuler(
        final float xAngle, final float yAngle, final float zAngle, final float[] a) throws Exception
    {
        // The rotations are combined in the order x, then y, then z. Each basis axis is nonzero,
        // and a zero combined rotation comes back with axis (1,0,0), so neither call to
        // calculateNewAxisAngle meets a zero axis.
        if (calculateAxisAngleFromEuler_called_) {
            ExceptionsUtil.methodAreadyCalledException("calculateAxisAngleFromEuler already called");
        }
        
        calculateAxisAngleFromEuler_called_ = true;
        try {
            calculateAxisAngleFromEuler_a1[0] = 1.0f;
            calculateAxisAngleFromEuler_a1[1] = 0.0f;
            calculateAxisAngleFromEuler_a1[2] = 0.0f;
            calculateAxisAngleFromEuler_a1[3] = xAngle;
            
            calculateAxisAngleFromEuler_a2[0] = 0.0f;
            calculateAxisAngleFromEuler_a2[1] = 1.0f;
            calculateAxisAngleFromEuler_a2[2] = 0.0f;
            calculateAxisAngleFromEuler_a2[3] = yAngle;
            
            calculateNewAxisAngle(calculateAxisAngleFromEuler_a1, calculateAxisAngleFromEuler_a2, a);
            
            
            // The combined x-then-y rotation becomes the first rotation of the second step, and z
            // is applied after it.
            calculateAxisAngleFromEuler_a1[0] = a[0];
            calculateAxisAngleFromEuler_a1[1] = a[1];
            calculateAxisAngleFromEuler_a1[2] = a[2];
            calculateAxisAngleFromEuler_a1[3] = a[3];
            
            calculateAxisAngleFromEuler_a2[0] = 0.0f;
            calculateAxisAngleFromEuler_a2[1] = 0.0f;
            calculateAxisAngleFromEuler_a2[2] = 1.0f;
            calculateAxisAngleFromEuler_a2[3] = zAngle;
            
            calculateNewAxisAngle(calculateAxisAngleFromEuler_a1, calculateAxisAngleFromEuler_a2, a);

            calculateAxisAngleFromEuler_called_ = false;
        }
        catch (Exception e) {
            // Logs the input angles, then rethrows the same exception to the caller.
            Log.printDebugMsg(
                "Exception in calculateAxisAngleFromEuler: " +
                "xAngle=" + xAngle + ", yAngle=" + yAngle + ", zAngle=" + zAngle
            );
            Log.printCaughtExceptionMsg(e);
            
            throw(e);
        }
    }

    /**
     * W is set to 0 because the float[] overload rejects any other value for a point. The double
     * coordinates are narrowed to float and back.
     */
    public static void rotateVertex(final Vector3D vertex, final float angleDeg, final Vector3D rotationUnitVector3DAxis) throws Exception
    {
        rotateVertex(
            vertex,
            angleDeg,
            (float)rotationUnitVector3DAxis.X, (float)rotationUnitVector3DAxis.Y, (float)rotationUnitVector3DAxis.Z
        );
    }

    /**
     * Every element must be a Vector3D. Each one is rotated in place, and an empty Vector does
     * nothing.
     */
    public static void rotateVertices(final Vector vertices, final float angleDeg, final Vector3D rotationUnitVector3DAxis) throws Exception
    {
        for (int k=0, size=vertices.size(); k<size; k++)
        {
            rotateVertex(
                (Vector3D)vertices.get(k), 
                angleDeg, 
                rotationUnitVector3DAxis
            );
        }
    }

    /**
     * The matrix must be [4*1] in the order [x,y,z,w]. This will alter the matrix.
     */
    public static void rotateVertex(final float[] vertices, final float horisAngle, final float vertAngle) throws Exception
    {
        // Only x, y and z are written back; w keeps its input value. With a row vector, v*(X*Y)
        // applies the X rotation by vertAngle first, then the Y rotation by horisAngle.
        if (vertices.length != 4) {
            throw new Exception("Invalid vertices matrix.");
        }
    
        if (Vector3DUtil.rotateCalled) {
            ExceptionsUtil.throwDebugException("rotate has already been called.");
        }
    
        Vector3DUtil.rotateCalled = true;
    
        MatrixUtilities.getIdentityMatrix(yTransformation, 4);
        MatrixUtilities.getIdentityMatrix(xTransformation, 4);
        MatrixUtilities.getRotatYMatrix(yTransformation, horisAngle);
        MatrixUtilities.getRotatXMatrix(xTransformation, vertAngle);
        // temp2 = X*Y. Swapping the operands changes which rotation acts first.
        MatrixUtilities.multiplyMatrix(xTransformation, 4, 4, yTransformation, 4, 4, temp2);
        MatrixUtilities.multiplyMatrix(vertices, 1, 4, temp2, 4, 4, tempResultVector);
        
        //Put the result into the vertices argument.
        vertices[0] = tempResultVector[0];
        vertices[1] = tempResultVector[1];
        vertices[2] = tempResultVector[2];
    
        Vector3DUtil.rotateCalled = false;
    }
    
    /**
     * Same wrapper as above, for the horizontal/vertical overload.
     */
    public static void rotateVertex(final Vector3D vertex, final float horisAngle, final float vertAngle) throws Exception
    {
        if (rotateVertexCalled_) {
            ExceptionsUtil.methodAreadyCalledException("rotateVertex called");
        }
        
        rotateVertexCalled_ = true;

        //Set up the vertex as a vector.
        rotateVertexBuff4_[0] = (float)vertex.X;
        rotateVertexBuff4_[1] = (float)vertex.Y;
        rotateVertexBuff4_[2] = (float)vertex.Z;
        rotateVertexBuff4_[3] = 0.0f;
        
        //The vector is altered very significantly...
        rotateVertex(rotateVertexBuff4_, horisAngle, vertAngle);
        
        //Set the vector back to the vertex.
        vertex.X = rotateVertexBuff4_[0];
        vertex.Y = rotateVertexBuff4_[1];
        vertex.Z = rotateVertexBuff4_[2];
        
        rotateVertexCalled_ = false;
    }

    /**
     * Rotates the vertex angleDeg degrees around the given unit axis.
     */
    public static void rotateVertex(Vector3D vertex, final float angleDeg, final float rotationUnitVectorX, final float rotationUnitVectorY, final float rotationUnitVectorZ) throws Exception
    {
        if (rotateVertexCalled_) {
            ExceptionsUtil.methodAreadyCalledException("rotateVertex called");
        }
        
        rotateVertexCalled_ = true;
        try {
            //Set up the vertex as a vector.
            rotateVertexBuff4_[0] = (float)vertex.X;
            rotateVertexBuff4_[1] = (float)vertex.Y;
            rotateVertexBuff4_[2] = (float)vertex.Z;
            rotateVertexBuff4_[3] = 0.0f;
            
            //The vector is altered very significantly...
            rotateVertex(
                rotateVertexBuff4_, 
                angleDeg, 
                rotationUnitVectorX, rotationUnitVectorY,rotationUnitVectorZ
            );
            
            //Set the vector back to the vertex.
            vertex.X = rotateVertexBuff4_[0];
            vertex.Y = rotateVertexBuff4_[1];
            vertex.Z = rotateVertexBuff4_[2];
        }
        finally {
            rotateVertexCalled_ = false;
        }
    }

    /**
     * The vertex MUST HAVE the W component as 0. Only the x,y,z are used from [vertex].
     */
    public static void rotateVertex(float[] vertex, final float angleDeg, final float unitVectorX, final float unitVectorY, final float unitVectorZ) throws Exception
    {
        // Rotates the point as the pure quaternion (x,y,z,0) by q*v*conj(q). The conjugate is the
        // inverse only for a unit quaternion, which axis_angle_to_quat gives because it normalises
        // the axis. Example: (1,0,0) rotated 90 degrees about (0,0,1) gives (0,1,0).
        if (rotate_thread_guard) {
            throw new Exception("This method has already been called.");
        }
        
        rotate_thread_guard = true;
        try {
            if (vertex.length != 4) {
                throw new Exception("Not implemented.");
            }
            
            if (vertex[3] != 0.0f) {
                throw new Exception("angle must be zero because this is a point");
            }
        
            rotateAxisAngle[0] = unitVectorX;
            rotateAxisAngle[1] = unitVectorY;
            rotateAxisAngle[2] = unitVectorZ;
            rotateAxisAngle[3] = angleDeg;
        
            //Convert the axis angle to quaternion.
            QuaternionsUtil.axis_angle_to_quat(q2, rotateAxisAngle);
            
            // Conjugate: the vector part is negated and w is kept.
            qConj[0] = -q2[0];
            qConj[1] = -q2[1];
            qConj[2] = -q2[2];
            qConj[3] = q2[3];
        
            //vertex = q * vertex * conj(q)
            QuaternionsUtil.multiplyQuaternions(q2, vertex, quatTemp);
            QuaternionsUtil.multiplyQuaternions(quatTemp, qConj, vertex);
            
            // In exact arithmetic w is zero here. Forcing it to 0 drops rounding residue, which the w
            // check on the next call would otherwise reject.
            vertex[3] = 0.0f;
        }
        finally {
            rotate_thread_guard = false;
        }
    }

    /**
     * Checks if the enemy is within the visual field.
     */
    public static boolean isInFieldOfView(
        final double xEnemyDirectionUnitVect, final double yEnemyDirectionUnitVect, final double zEnemyDirectionUnitVect, 
        final double xLookingUnitVect,        final double yLookingUnitVect,        final double zLookingUnitVect) throws Exception
    {
        // by definition, A.B = |A||B|cos(Q)
        // so cos(Q) = A.B
        // if the magnitudes of A and B are equal to 1
        double dot = xEnemyDirectionUnitVect * xLookingUnitVect + yEnemyDirectionUnitVect * yLookingUnitVect + zEnemyDirectionUnitVect * zLookingUnitVect;
    
        // Q = cos_inverse(A.B)
        double acos = Math.acos(dot); // vectors must be normalized for this
        // Both inputs must be unit length. A dot product pushed just past 1 by rounding makes acos
        // NaN, and NaN < 80 is false, so the target counts as not visible.
        double degrees = (acos * 180.0D) / Math.PI;
    
        // This is a half-angle, giving a cone 160 degrees wide. Example: directions 90 degrees
        // apart give dot 0, so they are not in view.
        final double fieldOfViewAngle = 80.0D; // this is the visual direction from the normal
    
        return (degrees < fieldOfViewAngle);
    }

    /**
     * between 0 and 180.
     */
    public static double calculateAngle(final Vector3D vector1, final Vector3D vector2) throws Exception
    {
        // Neither vector may be zero length. acos keeps a finite result in 0..180.
        final double dot = vector1.DotProduct(vector2);
    
        double arg = dot / (vector1.Magnitude() * vector2.Magnitude());
        arg = Math.max(-1.0D, Math.min(1.0D, arg));
        double angle = (Math.acos(arg) * 180.0D) / Math.PI;
    
        if ((angle < 0.0D) || (angle > 180.0D)) {
            throw new Exception("Vector3DUtil.calculateAngle(): why angle=" + angle + " out of range");
        }
        
        return angle;
    }

    /**
     * Rotates A towards B around an axis perpendicular to A and B's plane.
     * @param vectorA The vector to rotate towards vectorB. This will be altered.
     * @param vectorB The vector to rotate towards. Not altered.
     * @param deltaAngleDeg The step when the angle difference is within maxAngleDifferenceDeg; it is scaled by the angle difference divided by maxAngleDifferenceDeg.
     * @param maxAngleDifferenceDeg Angle difference that is allowed. When the angle difference is bigger, the step is the excess over this. Must be positive.
     * @return the angle step rotated, or the negative of it if the original step made the angle difference bigger and was reverted.
     */
    public static final double rotateATowardsB(final Vector3D vectorA, final Vector3D vectorB, final float deltaAngleDeg, final float maxAngleDifferenceDeg) throws Exception 
    {
        // The rotation axis is A x B. If A and B are parallel or opposite, that axis is zero and
        // the quaternion conversion throws. A's length is not changed by the rotation.
        if (rotateATowardsB_called_) {
            ExceptionsUtil.methodAreadyCalledException("rotateATowardsB already called.");
        }
        
        if (maxAngleDifferenceDeg <= 0) {//max angle diff can never be zero 
            throw new Exception("Must be >0");
        }
        
        rotateATowardsB_called_ = true;
        double actualDeltaAngle;
        try {
            double angle = Vector3DUtil.calculateAngle(vectorA, vectorB);
            
            Vector3D.crosProduct(vectorA, vectorB, rotateATowardsB_axis_);
            
            float angleStep = 0;
            // Example: angle 30 with max 10 gives a step of 20, leaving 10. Angle 5 with max 10 and
            // delta 2 gives factor 0.5 and a step of 1.
            if (Math.abs(angle) > maxAngleDifferenceDeg) {
                angleStep = (float)Math.abs(angle) - maxAngleDifferenceDeg;
            }
            else 
            {
                //If max angle diff is zero this fails!
                double factor = Math.abs(angle/maxAngleDifferenceDeg);//nom 0-1!
                angleStep = (float)(deltaAngleDeg * factor);
            }
            
            Vector3DUtil.rotateVertex(vectorA, angleStep, rotateATowardsB_axis_);
            
            double angle2 = Vector3DUtil.calculateAngle(vectorA, vectorB);

            actualDeltaAngle = angleStep;
            // The direction a positive step turns depends on rotateVertex's sign convention, so the
            // result is measured, not assumed.
            if (Math.abs(angle2) > Math.abs(angle)) 
            {
                //The step went the wrong way, so undo it and step the other way.
                Vector3DUtil.rotateVertex(vectorA, -2 * angleStep, rotateATowardsB_axis_);
                actualDeltaAngle = -angleStep;
            }
        }
        finally {
            rotateATowardsB_called_ = false;
        }
        
        return actualDeltaAngle;
    }

    /**
     * Uses a 100-degree half-angle widened by the sphere's angular radius atan(r/d). Example:
     * radius 1 at distance 1 adds 45, giving 145. Distance 0 with a positive radius makes atan of
     * infinity, which adds 90.
     */
    public static boolean isSphereInFieldOfView(
        final double xSphereUnitDirection, final double ySphereUnitDirection, final double zSphereUnitDirection, final double sphereDistanceFromEye, final double sphereRadius,
        final double xLookingUnitVect, final double yLookingUnitVect, final double zLookingUnitVect) throws Exception
    {
        final double cosValue = xSphereUnitDirection * xLookingUnitVect + ySphereUnitDirection * yLookingUnitVect + zSphereUnitDirection * zLookingUnitVect;
    
        final double enemyAngle = (Math.acos(cosValue) * 180.0D) / Math.PI;
    
        // we need to get the angle beween the direction the sphere is from you & radius
        double sphereAngle = (Math.atan(sphereRadius / sphereDistanceFromEye) * 180.0D) / Math.PI;
    
        // if the enemy angle is less than field of view you can see it
        double fieldOfViewAngle = 100.0D + sphereAngle;
    
        // if we can see the enemy then we want to retaliate
        return (enemyAngle < fieldOfViewAngle);
    }

    /**
     * Checks that the automaton moved by the delta collides with none of the collision boxes
     * other than the actor.
     */
    public static boolean isInLineOfSight(final ICollisionEngine engine, final ICollisionBox automaton, final ICollisionBox actor,
        final double distanceFromEyeToEnemy,
        final double xDirectionToEnemyUnitVector, final double yDirectionToEnemyUnitVector, final double zDirectionToEnemyUnitVector, final Vector collisionBoxes) throws Exception
    {
        // Every element must be a CollisionBox. An empty list returns true, and the first blocking
        // box ends the loop.
        if (isInLineOfSight_called_) {
            throw new Exception("Has already been called.");
        }
        
        isInLineOfSight_called_ = true;
        
        boolean inPlainSight = true;
    
        // we need to check for collisions between the actor & the enemy
        playerDelta_.X = xDirectionToEnemyUnitVector;
        playerDelta_.Y = yDirectionToEnemyUnitVector;
        playerDelta_.Z = zDirectionToEnemyUnitVector;

        for (int k=0, size=collisionBoxes.size(); k<size; k++)
        {
            CollisionBox collisionBox = (CollisionBox)collisionBoxes.get(k);

            // The actor is compared by reference and skipped, so it does not block sight of
            // itself.
            if (actor != collisionBox) {
            
                if (engine.collide(
                    automaton, playerDelta_, 
                    collisionBox, fastResult_))
                {
                    inPlainSight = false;
                    break;
                }
            }
        }
        
        isInLineOfSight_called_ = false;
    
        return inPlainSight;
    }

    public static boolean enemyDetected(final ICollisionEngine engine, final ICollisionBox automaton, final ICollisionBox enemy,
        final double distanceToEnemy, 
        final double directionToEnemyX, final double directionToEnemyY, final double directionToEnemyZ,
        final double lookingDirectionX, final double lookingDirectionY, final double lookingDirectionZ,
        final double detectionAbilityDistance, final Vector collisionBoxes) throws Exception
    {
        // The cheap distance test runs first and the collision sweep last. && stops at the first
        // false. Dividing by distanceToEnemy makes the direction unit length only if its length
        // equals that distance. A zero distance with a zero direction gives NaN, which the cone
        // test rejects.
        return (distanceToEnemy <= detectionAbilityDistance)
            && Vector3DUtil.isInFieldOfView(
                directionToEnemyX / distanceToEnemy, directionToEnemyY / distanceToEnemy, directionToEnemyZ / distanceToEnemy, 
                lookingDirectionX, lookingDirectionY, lookingDirectionZ)
            && Vector3DUtil.isInLineOfSight(engine, automaton, enemy,
                distanceToEnemy, 
                directionToEnemyX, directionToEnemyY, directionToEnemyZ, collisionBoxes);
    }
    
    /**
     * Sets spherical to (radial distance, polar angle (vertical), azimuth angle (horisontal)) - in degrees.
     */
    public static void vector3DToSpherical(final double x, final double y, final double z, final Vector3D spherical) throws Exception
    {
        // This uses vector3DToSpherical_temp, a separate buffer from vector3DToSpherical_temp_
        // used by the overload it calls, so the input is not overwritten mid-call.
        vector3DToSpherical_temp.setParameters(x, y, z);
        
        vector3DToSpherical(vector3DToSpherical_temp, spherical);
    }
    
    /**
     * Converts a vector to spherical coordinates.
     *           Y
     *           |
     *           | / P
     *     Q     /
     *     ------------- X
     *     / |  / 
     *     /  |
     * Z /   | 
     * 
     * r = sqrt(x*x + y*y + z*z).
     * r : radial distance - the magnitude
     * - (P) Polar angle (vertical)
     * - Q = theta or azimuth (horisontal) - like the angle rotated around in level similar to the x,z plane -> atan(x,z).
     * 
     * A polar angle of 270 degrees is vertically upwards, 90 degrees vertically downwards.
     */
    public static void vector3DToSpherical(final Vector3D vector, final Vector3D spherical) throws Exception
    {
        if (vector3DToSpherical_called_) {
            ExceptionsUtil.methodAreadyCalledException("vector3DToSpherical Called");
        }
        
        vector3DToSpherical_called_ = false;
        
        final double r = vector.Magnitude();
        
        // A zero vector has no direction, so neither angle is defined.
        if (r == 0) {
            throw new Exception("Cannot be zero");
        }

        // This is atan2(z,x)+90 in degrees, in (-90, 270]. Example: -Z gives 0 and +X gives 90.
        final double horisontalAngle = Vector3DUtil.calculateAngle(vector.X, vector.Z,  0, -1);        
        
        vector3DToSpherical_temp_.setParameters(vector.X, 0, vector.Z);
        
        //Since the W vertical angle is defined relative to the y axis this must be used for a horisontal projection.
        double verticalAngle = 0;
        // Straight up or down has no horizontal part, so the polar angle is set directly. 270 for
        // up is the same direction as the -90 the formula below would reach.
        if ((vector.X == 0) && (vector.Z == 0)) 
        {
            if (vector.Y > 0) {
                verticalAngle = 270;
            } 
            else if (vector.Y < 0) {
                verticalAngle = 90;
            }
            else {
                throw new Exception("Invalid.");
            }
        }
        else
        {
            //Elevation from the horisontal plane, negated, in degrees between -90 and 90.
            verticalAngle = -Math.asin(vector.Y/r) * 180.0D / Math.PI; 
            
        }
        
        // This is the same value as r.
        final double rho = vector.Magnitude();
        spherical.setParameters(rho, verticalAngle, horisontalAngle);
        
        vector3DToSpherical_called_ = false;
    }

    /**
     * @see #vector3DToSpherical(Vector3D, Vector3D) for more info.
     */
    public static void sphericalTo3DVector(final double horisontalAngle, final double verticalAngle, final IVector3D directionVector) throws Exception
    {

        // This reverses vector3DToSpherical and always returns a unit vector. Example: horizontal
        // 0, vertical 0 gives (0,0,-1). The constant is pi/180.
        final double inclination = (verticalAngle + 90D) * 0.017453292519943295D; //inclination is required from the top, and not from the horisontal, so at 270 we are at zero.
        final double azimuth = (-horisontalAngle + 180D) * 0.017453292519943295D;
        
        // Horizontal 90 gives azimuth 90, so x=1 and z=0 (+X), matching vector3DToSpherical.
        // Vertical 90 gives y=-1 (down).
        final double x = Math.sin(inclination) * Math.sin(azimuth);
        final double y = Math.cos(inclination);
        final double z = Math.sin(inclination) * Math.cos(azimuth);
        
        directionVector.setParameters(
            x,
            y,
            z);
    }    
}
