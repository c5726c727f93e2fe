/*
 * Converts between axis-angle arrays [x,y,z,degrees] and quaternions [x,y,z,w], and multiplies
 * quaternions, always writing into caller-supplied arrays instead of allocating.
 */
package com.lorvanex.util;

public class QuaternionsUtil
{
    public static final String AXIS_ANGLE_TO_QUAT_ERROR = "It is invalid to have a zero unit vector.";

    public static void axis_angle_to_quat(final float[] quaternion, final float[] axisAngle) throws Exception
    {
        // Despite its name, lengthSqrd holds the axis length, so dividing by it below normalises
        // any non-zero axis.
        double lengthSqrd = Math.sqrt(
            (axisAngle[0] * axisAngle[0]) +
            (axisAngle[1] * axisAngle[1]) + 
            (axisAngle[2] * axisAngle[2])
        );

        if (lengthSqrd == 0) {
            throw new Exception(AXIS_ANGLE_TO_QUAT_ERROR);
        }

        // Half the angle in radians; for 180 degrees omega is about pi/2, giving w near 0 and xyz
        // equal to the unit axis.
        double omega = 0.5d * axisAngle[3] * 3.1415927410125732d / 180.0d;
        double scale = Math.sin(omega) / lengthSqrd;
        quaternion[0] = (float)scale * axisAngle[0];
        quaternion[1] = (float)scale * axisAngle[1];
        quaternion[2] = (float)scale * axisAngle[2];
        quaternion[3] = (float)Math.cos(omega);
    }

    public static void quat_to_axis_angle(final float[] quaternion, final float[] axis_angle) throws Exception
    {
        float lengthSqrd = (float)Math.sqrt(
            (quaternion[0] * quaternion[0]) + 
            (quaternion[1] * quaternion[1]) + 
            (quaternion[2] * quaternion[2])
        );

        // A zero vector part means no rotation, so a fixed x axis with angle 0 is returned instead
        // of dividing by zero.
        if (lengthSqrd == 0.0f)
        {
            axis_angle[0] =  1.0f;
            axis_angle[1] =  0.0f;
            axis_angle[2] =  0.0f;
            axis_angle[3] =  0.0f;
        }
        else
        {
            axis_angle[0] = quaternion[0]/lengthSqrd;
            axis_angle[1] = quaternion[1]/lengthSqrd;
            axis_angle[2] = quaternion[2]/lengthSqrd;
            // Angle is 2*acos(w) in degrees, e.g. w=0 gives 180; w outside [-1,1] yields NaN.
            axis_angle[3] =  2.0f * (float)Math.acos(quaternion[3]) * 57.295776f;
        }
    }

    /**
     * Multiplies src1 by src2 and stores the product in result.
     * Quaternions are in the order [x,y,z,w].
     */
    public static void multiplyQuaternions(final float[] src1, final float[] src2, final float[] result)
    {
        float src1w, src1x, src1y, src1z, src2w, src2x, src2y, src2z;

        // All inputs are copied into locals first, so result may be the same array as src1 or
        // src2.
        src1w = src1[3];
        src1x = src1[0];
        src1y = src1[1];
        src1z = src1[2];
        src2w = src2[3];
        src2x = src2[0];
        src2y = src2[1];
        src2z = src2[2];

        result[3] = src1w * src2w - src1x * src2x - src1y * src2y - src1z * src2z;
        result[0] = src1w * src2x + src1x * src2w + src1y * src2z - src1z * src2y;
        result[1] = src1w * src2y + src1y * src2w + src1z * src2x - src1x * src2z;
        result[2] = src1w * src2z + src1z * src2w + src1x * src2y - src1y * src2x;
    }
}
