/*
 * Makes a text label act as a touch button. Touches in normalized coordinates are hit-tested
 * against bounds copied from the label, and listeners get a press when a touch is lifted inside
 * it. Only one pointer owns the button at a time: touchDown records it in touchId_, touchMove
 * switches the on state as that pointer leaves or re-enters, and touchUp releases it. Position
 * setters and setNormalParameters also forward to the TextView, so drawing and hit testing share
 * one placement. loadTexture has to run before hit tests because it fills the bounds they read.
 */
package com.lorvanex.opengl;

import com.lorvanex.games.ui.INormalizedCoordinates;
import com.lorvanex.games.ui.ITouchListener;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.ui.ButtonEvent;
import com.lorvanex.opengl.ui.IButtonListener;
import com.lorvanex.opengl.ui.IUISensor;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.fastcollision.FastCollision;

import javax.microedition.khronos.opengles.GL10;

public class Button2 extends Simple3DObject implements ITouchListener, INormalizedCoordinates, IUISensor
{
    private String name_;

    TextView textView_;
    /**
     * Id of the pointer that owns the button; -1 means no pointer holds it.
     */
    private int touchId_ = -1;
    private boolean isOn_ = false;

    /**
     * IButtonListener instances, notified in the order they were added.
     */
    private Vector listeners_ = new Vector();
    private int id_ = -1;

    public Button2(String label) throws Exception
    {
        textView_ = new TextView();
        textView_.setText(label);
    }

    public void setNormalParameters(float xN, float yN, float zN, float heightN) throws Exception
    {
        xN_ = xN;
        yN_ = yN;
        zN_ = zN;
        yLengthN_ = heightN;
        // The label gets the same normalized placement, so the button's drawn area follows these
        // values.
        textView_.setNormalParameters(xN, yN, zN, heightN);
    }

    public boolean isTouched(double x, float y, float touchRadius, int coordinateType) throws Exception
    {
        // only normalized coordinates (type 2) are supported
        if (coordinateType != 2)
            throw new Error("Not Implemented");

        // The touch is tested as a box 2 * touchRadius wide and tall, with y negated, against x_,
        // y_, xLength_ and yLength_. For example, a radius of 0.05 gives a 0.1 by 0.1 box.
        return FastCollision.squareCollision(
                (double) x,
                (float) -y,
                (float) 2 * touchRadius,
                (float) 2 * touchRadius,
                this.x_,
                this.y_,
                this.xLength_,
                this.yLength_);
    }

    public void touchDown(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType) throws Exception
    {
        Log.printDebugMsg("Button.touchDown():: touchRadius=" + touchRadius + ", touchPressure=" + touchPressure + " id=" + id);
        // A second finger cannot take over while another pointer holds the button, because
        // touchId_ must be -1 to claim it.
        if (touchId_ == -1 && isTouched(x, y, touchRadius, coordinateType))
        {
            touchId_ = id;
            this.turnOnButton();

            Log.printDebugMsg("isTouched: touchId_=" + touchId_);
        }
    }

    public void turnOnButton()
    {
        isOn_ = true;
    }

    public void turnOffButton()
    {
        isOn_ = false;
    }

    boolean touchUp = false;

    public void touchMove(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType) throws Exception
    {

        Log.printDebugMsg("Button.touchMove(): touchRadius=" + touchRadius + ", touchPressure=" + touchPressure + " id=" + id);
        // Moves from any pointer other than the owner are ignored. The owner can slide off to
        // switch the button off and back on to switch it on again.
        if (touchId_ == id)
        {
            if (isTouched(x, y, touchRadius, coordinateType))
            {
                this.turnOnButton();
                Log.printDebugMsg("Button.touchMove(): turning on");
            }
            else
            {
                this.turnOffButton();
                Log.printDebugMsg("Button.touchMove(): turning off");
            }
        }
    }

    public void addListener(IButtonListener listener) throws Exception
    {
        // Duplicates are refused with an exception, so no listener is notified twice for one
        // press.
        if (listeners_.contains(listener))
            throw new Exception("listener already exists");

        listeners_.add(listener);
    }

    public void touchUp(float x, float y, float touchRadius, float touchPressure, int id, int coordinateType) throws Exception
    {
        Log.printDebugMsg("Button.touchUp(): touchRadius=" + touchRadius + ", touchPressure=" + touchPressure + " id=" + id);
        // The pointer is released even when it lifts outside, so the next touchDown can claim the
        // button. Listeners fire only if the lift point still hits the button.
        if (touchId_ == id)
        {
            touchId_ = -1;
            if (isTouched(x, y, touchRadius, coordinateType))
            {
                int size = listeners_.size();
                for (int count = 0; count < size; count++)
                {
                    IButtonListener listener = (IButtonListener) listeners_.get(count);
                    // Each listener gets its own event carrying this button's id_ and name_.
                    ButtonEvent e = new ButtonEvent();
                    e.id_ = id_;
                    e.name_ = name_;

                    listener.buttonPressed(this, e);
                }
            }

            this.turnOffButton();
        }

        touchUp = true;
    }

    public void draw(GL10 gl) throws Exception
    {
        textView_.draw(gl);
    }


    public void loadTexture(GL10 gl, int parentWidth, int parentHeight, int screenWidth, int screenHeight) throws Exception
    {
        // the bounds of the button are taken from the laid-out text
        textView_.loadTexture(gl, parentWidth, parentHeight, screenWidth, screenHeight);
        x_ = textView_.getX();
        y_ = textView_.getY();
        z_ = textView_.getZ();
        xLength_ = textView_.getXLength();
        yLength_ = textView_.getYLength();
        zLengthN_ = textView_.getZLengthN();
    }

    public void setYLengthN(float yLengthN) throws Exception
    {
        // Height is set through setNormalParameters and the laid-out bounds come from loadTexture,
        // so direct height and depth setters always throw.
        throw new Exception("Invalid, must only set the xLengthN length");
    }

    public void setZLengthN(float zLengthN) throws Exception
    {
        throw new Exception("Invalid, must only set the xLengthN length");
    }

    public int getId()
    {
        return id_;
    }

    public void setId(int id)
    {
        id_ = id;
    }

    /**
     * These hooks have empty bodies: the button has no motion of its own and keeps no data beyond
     * its text view.
     */
    public void animate(I3DWorld world3d, double deltaTimeMilliSeconds, Object argument) throws Exception
    {
    }

    public void applyAnimation(I3DWorld world3d, Object argument, double deltaTimeMilliSeconds, CollisionEngineResult collisionResult, I3DObject collisionObject) throws Exception
    {
    }

    public void calcAnim(I3DWorld world3d, double deltaTimeMilliSeconds) throws Exception
    {
    }

    public void releaseData() throws Exception
    {
    }

    public void releaseTextures(GL10 gl) throws Exception
    {
    }

    public void setX(double x) throws Exception
    {
        // The text view is moved as well, keeping the drawn label and the hit area at the same x.
        super.setX(x);
        textView_.setX(x);
    }

    public void setY(double y) throws Exception
    {
        super.setY(y);
        textView_.setY(y);
    }

    public void setZ(double z) throws Exception
    {
        super.setZ(z);
        textView_.setZ(z);
    }

}
