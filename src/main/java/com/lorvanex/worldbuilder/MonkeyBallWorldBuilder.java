/*
 * Draws a fixed three-leg test path and prints it as OpenGL ES source, all inside the constructor,
 * so main only needs to create an instance. The path starts at the origin and runs 0.2 along x,
 * 0.2 along y and 0.2 back along x. Each leg uses a 0.02 by 0.02 cross-section taken from X_WIDTH
 * and Y_DEPTH.
 */
package com.lorvanex.worldbuilder;

public class MonkeyBallWorldBuilder 
{
    double X_START_POINT = 0;
    double Y_START_POINT = 0;
    double Z_START_POINT = 0;
    
    double X_WIDTH = .02;
    double Y_DEPTH = .02;
    double Z_HEIGHT = .02;
   
    double X_DISTANCE_A = .2;
    
    double Y_DISTANCE_B = .2;
    
    double SLOPE_A_DEG = 10;
    double SLOPE_B_DEG = 20;
    double SLOPE_C_DEG = 30;
    
    
    public MonkeyBallWorldBuilder() throws Exception
    {
        WorldBuilder wb = new WorldBuilder(1000, false);
        
        wb.move3DPenTo(X_START_POINT, Y_START_POINT, Z_START_POINT);
        wb.draw3DLineOnZPlaneXDir(X_DISTANCE_A, X_WIDTH, Y_DEPTH);
        wb.draw3DLineOnZPlaneYDir(Y_DISTANCE_B, X_WIDTH, Y_DEPTH);
        
        // A negative distance sends this leg back along the negative x direction.
        wb.draw3DLineOnZPlaneXDir(-X_DISTANCE_A, X_WIDTH, Y_DEPTH);

        wb.printIPhoneOpenGLESSourceCode();
        
    }
    
    public static void main(String[] args) 
    {
        try
        {
            new MonkeyBallWorldBuilder();

        }
        catch(Exception e)
        {            
            com.lorvanex.j2se.Log.printCaughtExceptionMsg(e);            
        }
    }
}
