/*
 * Lays out queued text buttons and labels in a four-column grid, renders them through one
 * LabelMaker texture, and turns a single-finger gesture into button-pressed events for registered
 * listeners. Callers queue entries with addTextButton or addLabel, then loadTexture builds the
 * ButtonLabel list once, and draw requires that build to have happened. touchDown records one
 * pointer and its time; touchMove and animate highlight the button under the latest point once the
 * wait has passed; touchUp reports the highlighted button to every listener and clears the
 * highlight. releaseTextures clears the built state so the next loadTexture lays the grid out
 * again, while most I3DObject, collision and normalized-coordinate members throw.
 */
package com.lorvanex.opengl.ui;

import com.lorvanex.atlas.ITexture;
import com.lorvanex.games.ui.IControl;
import com.lorvanex.games.ui.INormalizedCoordinates;
import com.lorvanex.games.ui.ITouchListener;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.j2se.util.SystemClock;
import com.lorvanex.opengl.I3DObject;
import com.lorvanex.opengl.I3DWorld;
import com.lorvanex.opengl.LabelMaker;
import com.lorvanex.polygonintersection.CollisionEngineResult;
import com.lorvanex.polygonintersection.IVector3D;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.ICollisionBox;

import javax.microedition.khronos.opengles.GL10;

public class ButtonLabelGrid implements 
IButtonLabelGroup,
I3DObject, 
ITouchListener,
INormalizedCoordinates, 
IUISensor
{
	/**
	 * Holds one queued entry until loadTexture turns it into a ButtonLabel; type_ must be BUTTON
	 * or LABEL, since any other value makes loadTexture throw.
	 */
	class ButtonInfo
	{
		String name_;
		int commandId_;
		int type_;
		float x_;
		float y_;
		
		public ButtonInfo()
		{
			
		}
	};
	
	/**
	 * Type codes for ButtonInfo.type_; loadTexture makes BUTTON entries clickable and LABEL
	 * entries not clickable.
	 */
	public static final int BUTTON = 1;
	public static final int LABEL = 2;
	/**
	 * Requested entries in insertion order; buttons_ holds the ButtonLabels built from them in the
	 * same order, which is also top-to-bottom, left-to-right on screen.
	 */
	private final Vector buttonsInfo_;
	private final Vector buttons_; 
	private boolean initialized_;
	/**
	 * Each entry gets two labels in this texture, one in the on colour and one in the off colour.
	 */
	private LabelMaker menuLabels_;
	protected int width_;
	protected int height_;
	private Vector listeners_;
	/**
	 * Pointer id of the tracked touch, or -1 when no touch is tracked.
	 */
	private int touchId_;
	/**
	 * The single highlighted button; touchUp reports it to listeners.
	 */
	private ButtonLabel currentButtonHighlighted_;
	/**
	 * Delay after touchDown, compared against SystemClock.getTime differences, before a touch may
	 * highlight anything.
	 */
	private double WAIT_TIME_MILLI;
	private double MAX_DELTA_MOVE_PXL;
	private double timeTouchDown_;
	private float touchX_, touchY_;
	private boolean touchMoved_;
	/**
	 * Text size as a fraction of the layout height; loadTexture caps the result at 60.
	 */
	public float textSizeN_; 
	/**
	 * Set by releaseData; releaseTextures refuses to run while it is true, and a fresh loadTexture
	 * clears it.
	 */
	private boolean released_;
	private int textureWidth_;
	private int textureHeight_;
	
	/**
	 * Both texture dimensions must be positive or construction throws; the grid starts empty and
	 * unbuilt, so loadTexture must run before draw.
	 */
	public ButtonLabelGrid(int textureWidth, int textureHeight) throws Exception
	{
		buttonsInfo_ = new Vector();
		buttons_ = new Vector();
		initialized_ = false;
		listeners_ = new Vector();
		touchId_ = -1;
		WAIT_TIME_MILLI = 100; // milliseconds;
		MAX_DELTA_MOVE_PXL = 7;
		touchMoved_ = false;
		textSizeN_ = .15f; 
		released_ = false;
		if( textureWidth <= 0 )
			throw new Exception("Invalid");
		
		if( textureHeight <= 0 )
			throw new Exception("Invalid");
		
		textureWidth_  = textureWidth;
		textureHeight_ = textureHeight;
	}
	
	/**
	 * Shuts down the label texture and empties entries, buttons and listeners, so a reused grid
	 * needs its entries and listeners added again; with the texture size zeroed, a later
	 * loadTexture passes 0 by 0 to a new LabelMaker.
	 */
	public void destroy(GL10 gl)
	{
		if( menuLabels_ != null )
		{
			menuLabels_.shutdown(gl);
			menuLabels_ = null;
		}
		
		currentButtonHighlighted_ = null;
		buttonsInfo_.removeAllElements();
		buttons_.removeAllElements();
		listeners_.removeAllElements();
		initialized_ = false;
		width_ = 0;
		height_ = 0; 
		textureWidth_ = 0;
		textureHeight_ = 0;
	}
	
	/**
	 * Listeners are called in the order added; there is no duplicate check, so a listener added
	 * twice is called twice per press.
	 */
	public void addListener( IButtonListener listener )
	{
		listeners_.add(listener);
	}
	
	/**
	 * Defaults to a 512 by 512 label texture.
	 */
	public ButtonLabelGrid() throws Exception
	{
		this( 512, 512 );
	}
	
	/**
	 * Moves the highlight by clearing isOn_ on the previous button and setting it on the new one;
	 * passing the already highlighted button does nothing. The argument must be non-null because
	 * its isOn_ is written.
	 */
	private void turnOnButton( ButtonLabel buttonLabel )
	{
		if (buttonLabel != currentButtonHighlighted_)
		{
			if (currentButtonHighlighted_ != null)
			{
				currentButtonHighlighted_.isOn_ = false;
			}

			currentButtonHighlighted_ = buttonLabel;
			currentButtonHighlighted_.isOn_ = true;
		}
	}
	
	public boolean isTouched( double x, float y, float touchRadius, int coordinateType ) throws Exception
	{
		throw new Exception("Not implemented");
	}
	 
	/**
	 * Only the first touch is tracked until it is released.
	 */
	public void touchDown( float touchX, float touchY, float touchRadius, float pressure, int id, int coordinateType ) throws Exception
	{
		// A second finger going down while the first is held is ignored. Nothing is highlighted
		// here; the recorded time only starts the wait that checkIfTouched enforces.
		if( touchId_ == -1 )
		{
			touchId_ = id;
			timeTouchDown_ = SystemClock.getTime();
			touchX_ = touchX;
			touchY_ = touchY;
			touchMoved_ = false;
		}
	}
	
	/**
	 * Linear search that returns the first button whose isTouched accepts the point, or null;
	 * where buttons overlap, the earlier-added entry wins.
	 */
	protected ButtonLabel childTouched( float touchedX, float touchedY ) throws Exception
	{
		ButtonLabel ret = null;
		int size = buttons_.size();
		for( int i=0; i < size; i++ )
		{
			ButtonLabel buttonLabel = (ButtonLabel)buttons_.get(i);
			if( buttonLabel.isTouched( touchedX, touchedY ) )
			{
				ret = buttonLabel;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Highlights only after more than WAIT_TIME_MILLI since touchDown: a touch at 1000 ms checked
	 * at 1050 ms does nothing, and checked at 1101 ms it highlights. A point over no button leaves
	 * the previous highlight in place, so a release there still reports that button.
	 */
	private void checkIfTouched( float touchX, float touchY ) throws Exception
	{
		double currTimeMilli = SystemClock.getTime();
 
		if( Math.abs(currTimeMilli-timeTouchDown_) > WAIT_TIME_MILLI )
		{			
			ButtonLabel buttonLabel = childTouched( touchX, touchY );
			if( buttonLabel != null )
			{
				turnOnButton(buttonLabel); 
			}
		} 
	}
	 
	/**
	 * Moves from pointers other than the tracked one are ignored.
	 */
	public void touchMove( float touchX, float touchY, float touchRadius, float pressure, int id, int coordinateType ) throws Exception
	{
		if( touchId_ != id )
			return;
		
		// animate re-checks the latest point, not the one first touched.
		touchX_ = touchX;
		touchY_ = touchY;
		// Checks at once as well, so a move made after the wait updates the highlight without
		// waiting for the next animate call.
		checkIfTouched( touchX, touchY );
	}
	 
	private void turnOffButton()
	{
		if( currentButtonHighlighted_ != null )
		{
			currentButtonHighlighted_.isOn_ = false;
			currentButtonHighlighted_ = null;
		}
	}
	
	/**
	 * Tracking is cleared before listeners run, so if a listener throws, the exception propagates
	 * and the next touchDown is still accepted, though the highlight stays set.
	 */
	public void touchUp(float touchX, float touchY, float touchRadius, float pressure, int id, int coordinateType) throws Exception
	{
		if( touchId_ != id )
			return; 
		
		touchId_ = -1;
		touchMoved_ = false;
		// A release with nothing highlighted fires no event, as when the finger lifts before the
		// wait passes and no animate or move check ran after it.
		if( currentButtonHighlighted_ != null )
		{
			int size = listeners_.size();
			for( int i=0; i < size; i++ )
			{
				IButtonListener listener = (IButtonListener)listeners_.get(i);
				// A fresh event is built for each listener, so one listener changing its event
				// cannot affect what later listeners receive.
				ButtonEvent event = new ButtonEvent();
				event.id_ = currentButtonHighlighted_.id_;
				event.name_ = currentButtonHighlighted_.name_;
		
				listener.buttonPressed(this, event); 
			}
		}
		turnOffButton();  
	}
	 
	/**
	 * On the first call the labels are created and the buttons are laid out
	 * in a grid of four columns. Later calls only check the size.
	 */
	public void loadTexture(GL10 gl, int screenAbsoluteWidth, int screenAbsoluteHeight, int width, int height) throws Exception
	{        
		Log.printDebugMsg("In ButtonLabelGrid.loadTextures()");
		// The whole build runs only while uninitialized; initialized_ is reset by destroy and
		// releaseTextures.
		if( !initialized_ )
		{
	        Log.printDebugMsg("Begin ButtonnLabelGroup.setScreenSize()");
			width_ = width;
			height_ = height;
			if( width_ <= 0 )
				throw new Exception("Invalid");

			if( height_ <= 0 )
				throw new Exception("Invalid");

			int offColor = 0xFF000000;
			int onColor  = 0xFFFFFFFF;
			boolean landscapeMode = false;
			// An existing LabelMaker, as after releaseTextures, is shut down and reinitialised
			// rather than recreated, so it keeps its original texture size and landscape setting.
			if( menuLabels_ != null )
			{
				menuLabels_.shutdown(gl);
			}    
			else
			{
				menuLabels_ = new LabelMaker(true, textureWidth_, textureHeight_);
				menuLabels_.setLandscapeMode(landscapeMode);
			}

			menuLabels_.initialize(gl);
			menuLabels_.beginAdding(gl);
			buttons_.removeAllElements();
			int size = buttonsInfo_.size();
			int maxHeight = -1;
			// For example, a height of 300 gives 0.15 × 300 = 45, while a height of 600 gives 90,
			// which is capped to 60.
			int textSize = (int) (textSizeN_ * height_); 
			if( textSize > 60 )
				textSize = 60; 
			int column = 4;
			// Nine entries give ceil(9 / 4) = 3 rows holding 4, 4 and 1 buttons; zero entries
			// still loop over one row that creates nothing.
			int rows = (int) Math.ceil( ( (float)size / (float)column) );
			if( rows <= 0 )
				rows = 1;
			// Positions are fractions of the layout size. The x step is added before each button
			// is placed, so columns sit at 0.25, 0.40, 0.55 and 0.70 of the width, and rows at
			// 0.25, 0.45, 0.65 and so on of the height; a width of 800 gives x centres 200, 320,
			// 440 and 560.
			float xN = .1f;
			float yN = .25f;
			float xSeparationN = .15f;
			float ySeparationN = .2f; 
			float accumulatedXN = xN; 
			float accumulatedYN = yN;
			Log.printDebugMsg("numRows=" + rows);
			Log.printDebugMsg("numColumns=" + column);
			Log.printDebugMsg("size=" + size);
			// create the buttons row by row
			for( int i = 0; i < rows; i++ )
			{

				for( int j = 0; j < column && (j+i*column) < size; j++ )
				{
					accumulatedXN += xSeparationN;   
					ButtonInfo buttonInfo = (ButtonInfo)buttonsInfo_.get(j + i * column);
					int idOn  = menuLabels_.add(gl, buttonInfo.name_, textSize, onColor);             
					int idOff = menuLabels_.add(gl, buttonInfo.name_, textSize, offColor);
					// The first label's height is reused for every button, so all buttons share
					// one hit height while each keeps its own text width.
					if( maxHeight < 0 )
					{				
						maxHeight = (int)menuLabels_.getHeight(idOn);
					} 
                	float textWidth = menuLabels_.getWidth(idOn); 
					ButtonLabel buttonLabel = new ButtonLabel(buttonInfo.name_, 
			                        accumulatedXN * width, 
			                        accumulatedYN * height,   
			                        textWidth,                             
			                        maxHeight,             
			                        buttonInfo.commandId_);                
					buttonLabel.setLabelIds(menuLabels_, idOn, idOff);
					if( buttonInfo.type_ == LABEL )
					{
						buttonLabel.isClickable_ = false;
					}                
					else if( buttonInfo.type_ == BUTTON )
					{
						buttonLabel.isClickable_ = true;
					}
					else
					{
						// Throwing here leaves beginAdding without endAdding and initialized_
						// still false.
						throw new Exception("Not implememented.");
					}

					buttons_.add(buttonLabel); 
				}
				accumulatedXN = xN; 
				accumulatedYN += ySeparationN;
			}
			menuLabels_.endAdding(gl);
			initialized_ = true;
			released_ = false;
	        Log.printDebugMsg("End ButtonnLabelGroup.setScreenSize()");
		}
		else
		{
			// Later calls throw only when both width and height differ; a change in just one
			// dimension is accepted without a new layout.
			if( width_ != width && height_ != height )
				throw new Exception("Invalid");
		}
		
	}
		
	/**
	 * Scrolls every button vertically, clamping at the ends, and relies on the first and last
	 * buttons being the top and bottom ones, as loadTexture lays them out. Moving down, the top
	 * edge stops at 0: an edge at -30 with yDelta 50 moves by only 30. Moving up, the bottom edge
	 * stops at height: with height 480, an edge at 500 and yDelta -40 moves by -20.
	 */
	private void shiftList( float yDelta, float height  ) throws Exception
	{
		if( buttons_ != null && ( buttons_ == null || buttons_.size() > 0 ) )
		{		
			ButtonLabel buttonLabelUpper = (ButtonLabel)buttons_.get(0);
			int id = buttonLabelUpper.getLabelId();
        	float buttonHeight = menuLabels_.getHeight(id);
        	
			float uppertButtonVerticalEdge = buttonLabelUpper.getYc() - buttonHeight/2.0f;
			ButtonLabel buttonLabelLower = (ButtonLabel)buttons_.get(buttons_.size()-1);
			id = buttonLabelLower.getLabelId();
			buttonHeight = menuLabels_.getHeight(id);
			float lowerButtonVerticalEdge = buttonLabelLower.getYc() + buttonHeight/2.0f;
			float newUpperEdge = uppertButtonVerticalEdge + yDelta;
			float newLowerEdge = lowerButtonVerticalEdge + yDelta;
			float really_y_delta = yDelta;
			if( yDelta > 0 )
			{
				// going down
				// delta y is positive
				if( newUpperEdge > 0 )
				{
					really_y_delta =  yDelta - newUpperEdge;
					if(  uppertButtonVerticalEdge + really_y_delta > 0 )
					{
						throw new Exception("Invalid");
					} 
				}
			}
			else if( yDelta < 0 && newLowerEdge < height )
			{      
				// going up
				// delta y is negative
				really_y_delta =  height - lowerButtonVerticalEdge;
				if(  lowerButtonVerticalEdge + really_y_delta < height )
				{
					throw new Exception("Invalid");
				} 
			} 
			shiftListByDeltaY( really_y_delta );
		}
	}

	/**
	 * Adds yDelta to every button's centre with no clamping; shiftList uses this after clamping.
	 */
	public void shiftListByDeltaY( float yDelta )
	{
			int size = buttons_.size();
            for( int i=0; i<size; i++ )
            {     
            	ButtonLabel buttonLabel = (ButtonLabel)buttons_.get(i);
            	buttonLabel.yc_ += yDelta;
            }
	}
	
	/**
	 * Throws until loadTexture has run. Button centres are measured down from the top while
	 * LabelMaker draws from the bottom, so y is flipped: with height_ 480 and yc_ 120, the label
	 * is centred at 360.
	 */
	public void draw(GL10 gl) throws Exception 
	{ 
		if( !initialized_ )
			throw new Exception("ButtonLabelGroup Not initialized");
		
		if( buttons_ != null  )
		{
			int size = buttons_.size();
			if( size > 0 )
			{
				if( menuLabels_ == null )
				{
					throw new Exception("menuLabels_ cannot be null.");
				}
				menuLabels_.beginDrawing(gl);

				for( int i=0; i<size; i++ )
				{     
					ButtonLabel buttonLabel = (ButtonLabel)buttons_.get(i);
					int id = buttonLabel.getLabelId();  
					float w = menuLabels_.getWidth(id);
					float h = menuLabels_.getHeight(id);
					float x = buttonLabel.xc_;
					float y = height_ - buttonLabel.yc_;
					// Subtracts half the label size so the label is centred on the button rather
					// than anchored at its corner.
					menuLabels_.draw(gl, x - w / 2.0f, y - h / 2.0f, id);
				}
				menuLabels_.endDrawing(gl);
			}
		} 
	}
	
	/**
	 * Only queues the entry; it appears after the next layout build, and the command is handed to
	 * the ButtonLabel constructor.
	 */
	public void addTextButton( String name, int command ) throws Exception
	{
		ButtonInfo buttonInfo = new ButtonInfo();
		buttonInfo.name_ = name;
		buttonInfo.commandId_ = command;
		buttonInfo.type_ = BUTTON;
		
		buttonsInfo_.add(buttonInfo);
	}
	 
	/**
	 * Labels carry command -1 and are built as not clickable.
	 */
	public void addLabel( String name ) throws Exception
	{ 
		ButtonInfo buttonInfo = new ButtonInfo();
		buttonInfo.name_ = name;
		buttonInfo.commandId_ = -1;
		buttonInfo.type_ = LABEL; 
		
		buttonsInfo_.add(buttonInfo);
	}
	 
	/**
	 * Re-runs the highlight check at the latest point each frame, so a finger held still past the
	 * wait still highlights without any move event.
	 */
	public void animate(I3DWorld world3D, double time, Object argument) throws Exception
	{
		if( touchId_ == -1 || touchMoved_ )
			return;
		
		checkIfTouched( touchX_, touchY_ ); 
	}

	/**
	 * Like the members that follow, this throws on every call; only the touch, layout, draw and
	 * release members do work.
	 */
	public void applyAnimation(I3DWorld world3D, Object content, double time, CollisionEngineResult collisionResult, I3DObject stationaryObject)  throws Exception
	{
		throw new Exception("Not implemented");
	}    	
	
	public void calcAnim(I3DWorld world3D, double time) throws Exception
	{
		throw new Exception("Not implemented");
	}
	
	public IVector3D getTempAnimationVariable() throws Exception
	{
		throw new Exception("Not implemented");
	}
	 
	public boolean equals(ICollisionBox obj) throws Exception
	{
		throw new Exception("Not implemented");
	}
	    
	public void getBackFacePoints(Vector pointVector) throws Exception
	{
		throw new Exception("Not implemented");
	}
	    
	public void getBottomFacePoints(Vector pointVector) throws Exception
	{
		throw new Exception("Not implemented");
	}
	    
	public void getFrontFacePoints(Vector pointVector) throws Exception
	{
		throw new Exception("Not implemented");
	}
	    
	public void getLeftFacePoints(Vector pointVector) throws Exception
	{
		throw new Exception("Not implemented");
	}
    	
	public void getRightFacePoints(Vector pointVector) throws Exception
	{
		throw new Exception("Not implemented");
	}
	    
	public void getTopFacePoints(Vector pointVector) throws Exception 
	{ 
		throw new Exception("Not implemented");
	}
	    
	public double getX() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public double getXLength() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public double getY() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public double getYLength() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public double getZ() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public double getZLength() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public void setXLength(double xLength) throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public void setYLength(double yLength) throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public void setZLength(double zLength) throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public boolean isActive() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public void setIsActive(boolean isActive) throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public void getFace(int faceId, Vector pointVector) throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public Vector3D[] getLocalVertex() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public int getNumberFaces() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public Vector3D[] getUniqueEdges() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public Vector3D[] getUniqueFaceNormals() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public Vector3D[] getWorldVertex() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public void updateVertexWorld() throws Exception 
	{
		throw new Exception("Not implemented");
	}
	
	public double getRadius() throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public void setRadius(double radius) throws Exception 
	{
		throw new Exception("Not implemented");
	}
     
	public void setX(double x) throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public void setY(double y) throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public void setZ(double z) throws Exception
	{
		throw new Exception("Not implemented");
	}
    
	public void drawWithBlend(GL10 gl) throws Exception 
	{ 
		throw new Exception("Not implemented");
	}
	
	public ICollisionBox getBoundingBox()throws Exception
	{
		throw new Exception("Not implemented");
	}
	
	public ITexture getTextureId()throws Exception
	{
		throw new Exception("Not implemented");
	}
	
	public void setTextureId( ITexture textureData )throws Exception
	{
		throw new Exception("Not implemented");
	}
	
	public boolean collidedWith( I3DObject obj, double time )throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public void rotateX(IControl control)throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public void rotateY(IControl control)throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public void rotateZ(IControl control)throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public void updateX(IControl control)throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public void updateY(IControl control)throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public void updateZ(IControl control)throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public String getDrawableFileName()throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public String getTextureFileName()throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public int serialize( StringBuffer buffer )throws Exception
	{
		throw new Exception("Not Implemented");
	}
	
	public int unserialize( String[] buffer, int startingIndex )throws Exception 
	{
		throw new Exception("Not Implemented");
	}
	 

    /**
     * Throws Error rather than Exception because clone is declared here without a checked
     * exception.
     */
    public Object clone()
    {
    	throw new Error("Not implemented");
    }

	public int getType()throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public void setType(int assetType) throws Exception
	{
		throw new Exception("Not Implemented");
	}

	public boolean isReleased() throws Exception {
		return released_;
	} 

	public void releaseData() throws Exception {
		released_ = true;
	}  

	/**
	 * Requires released_ to be false, and requires loadTexture to have run at least once, since
	 * menuLabels_ is used directly. Clearing initialized_ makes the next loadTexture rebuild from
	 * the queued entries while reusing the same LabelMaker.
	 */
	public void releaseTextures(GL10 gl) throws Exception {
		if( released_ )
		{
			throw new Exception("Must release data first");
		}
		this.menuLabels_.shutdown(gl);
		initialized_ = false;
	}

	public float getLifeEnergy() throws Exception {
		throw new Exception("Not implemented");
	}
	
	public float getDestructionPower() throws Exception
	{
		throw new Exception("Not Implemented.");
	}

	public void loadDrawable() throws Exception {
		throw new Exception("Not Implemented");
	} 

	public void setDrawableFileName(String name) throws Exception {
		throw new Exception("Not Implemented");
	} 

	public void setTextureFileName(String name) throws Exception {
		throw new Exception("Not Implemented");
	}

	public void setDestructionPower(float destructionPower) throws Exception {
		throw new Exception("Not Implemented");
	} 

	public void setLifeEnergy(float lifeEnergy) throws Exception {
		throw new Exception("Not Implemented");
	}

	/**
	 * Each normalized-coordinate accessor below throws on every call.
	 */
	@Override
	public float getXLengthN() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getXN() throws Exception {
		throw new Exception("Not Implemented");
	} 

	@Override
	public float getYLengthN() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getYN() throws Exception {
		throw new Exception("Not Implemented");
	} 

	@Override
	public float getZLengthN() throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public float getZN() throws Exception {
		throw new Exception("Not Implemented");
	} 

	@Override
	public void setXLengthN(float xLengthN) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setXN(float xN) throws Exception {
		throw new Exception("Not Implemented");
	} 

	@Override
	public void setYLengthN(float yLengthN) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setYN(float yN) throws Exception {
		throw new Exception("Not Implemented");
	} 

	@Override
	public void setZLengthN(float zLengthN) throws Exception {
		throw new Exception("Not Implemented");
	}

	@Override
	public void setZN(float zN) throws Exception {
		throw new Exception("Not Implemented");
	}
}
