/*
 * Shows a vertical, scrollable list of text buttons and non-clickable labels drawn from one
 * LabelMaker texture, and turns a single touch pointer into button presses. Callers queue entries
 * with addTextButton or addLabel. loadTexture then renders each entry's text twice, once in the on
 * colour and once in the off colour, builds a ButtonLabel for each entry and stacks them down the
 * screen. draw renders whichever label each button reports. touchDown, touchMove, touchUp and
 * animate share the touch state: a finger held still longer than WAIT_TIME_MILLI highlights the
 * button under it, a move of MAX_DELTA_MOVE_PXL or more scrolls the list and clears the highlight,
 * and lifting the finger reports the highlighted button to every listener.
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

public class ButtonLabelList implements IButtonLabelGroup, I3DObject, ITouchListener, INormalizedCoordinates, IUISensor
{
	 /**
	  * Type codes stored in ButtonInfo.type_; loadTexture makes BUTTON entries clickable and LABEL
	  * entries not clickable, and throws for any other value.
	  */
	 public static final int BUTTON=1;
	 public static final int LABEL=2;
	   
   /**
    * ButtonInfo entries in the order they were added; they survive loadTexture and are turned into
    * ButtonLabels again on each rebuild.
    */
   private final Vector buttonsInfo_=new Vector();
   /**
    * Rebuilt by loadTexture in the same order as buttonsInfo_, so index 0 is the topmost button
    * and the last index the lowest, which shiftList relies on.
    */
   private  final Vector buttons_=new Vector(); // ButtonLabel instances
   /**
    * Set by loadTexture and cleared by destroy and releaseTextures; draw throws while it is false,
    * and loadTexture rebuilds only while it is false.
    */
   private boolean initialized_=false;
   /**
    * IButtonListener instances called on touchUp in the order they were added.
    */
   private Vector listeners_=new Vector();
   /**
    * The only button whose isOn_ is set; turnOnButton and turnOffButton keep at most one button
    * on.
    */
   private ButtonLabel currentButtonHighlighted_;
   /**
    * Id of the pointer being tracked, or -1 when none is; touches from other pointers are ignored
    * while one is held.
    */
   private int touchId_=-1;
   /**
    * Compared with the difference between two SystemClock.getTime readings before a still touch
    * may highlight a button.
    */
   private double WAIT_TIME_MILLI=100.0;
   /**
    * Set at touch down and then moved to each point that caused a scroll, so every scroll step
    * uses the distance from the previous step.
    */
   private float touchX_;
   private float touchY_;
   /** Time of the touch down event used to highlight a button if the elapsed time is greater than WAIT_TIME_MILLI **/
   private double timeTouchDown_;
   /** The max number of pixels the finger or pointer can move without generating a button hit. **/
   private double MAX_DELTA_MOVE_PXL=7.0;
   /**
    * Once set, stays set until touchUp, so later small moves keep scrolling and no button is
    * highlighted during the drag.
    */
   private boolean touchMoved_=false;
   
   /**
    * Holds every label image; it is created in loadTexture and shut down in destroy and
    * releaseTextures.
    */
   private LabelMaker  menuLabels_;
   /**
    * Screen size in pixels from loadTexture; height_ flips y in draw.
    */
   protected int height_;
   protected int width_;
   /**
    * Text size as a fraction of screen height; for example 0.15 × 480 gives 72, which loadTexture
    * caps to 60.
    */
   public float textSizeN_=0.15f;
   
   /**
    * Set by releaseData, cleared by loadTexture and returned by isReleased.
    */
   private boolean released_=false;
   /**
    * Size of the LabelMaker texture; the constructor only accepts positive values.
    */
   private int textureWidth_;
   private int textureHeight_;
   
    /**
     * Frees the label texture and empties the buttons, the queued entries and the listeners, so
     * entries must be added again and loadTexture called before draw works.
     */
    public void destroy(GL10 gl)
    {
    	
    	 if(menuLabels_!=null)
    	 {
    		 menuLabels_.shutdown(gl);
    		 menuLabels_=null;
    	 }
    	 currentButtonHighlighted_=null;
    	 buttonsInfo_.removeAllElements();
    	 buttons_.removeAllElements();
    	 listeners_.removeAllElements();
    	 initialized_ = false;
    	 width_ = 0;
         height_ = 0;
         textureWidth_=0;
         textureHeight_=0;
         
    }
    
    /** Constructor
     * @throws Exception **/
    public ButtonLabelList(int textureWidth, int textureHeight) throws Exception
    {
       // Both texture dimensions must be positive because they size the LabelMaker built in
       // loadTexture.
       if(textureWidth<=0)
       {
    	   throw new Exception("Invalid");
       }
       if(textureHeight<=0)
       {
    	   throw new Exception("Invalid");
       }
       textureWidth_=textureWidth;
       textureHeight_=textureHeight;
    }
    
    /**
     * Duplicates are not filtered, so a listener added twice is called twice for each press.
     */
    public void addListener(IButtonListener listener)
    {
    	this.listeners_.add(listener);
    }
    
    /** Constructor
     * @throws Exception **/
    public ButtonLabelList() throws Exception
    {
       // Uses a 512 by 512 label texture.
       this(512,512);
    }
    
    /**
     * Turns off the previous highlight before turning on the new one; highlighting the button that
     * is already on does nothing.
     */
    private void turnOnButton(ButtonLabel  buttonLabel)
    {
    	if(buttonLabel!=currentButtonHighlighted_)
		 {
			 if(currentButtonHighlighted_!=null)
			 {
				 currentButtonHighlighted_.isOn_=false;
			 }
			 currentButtonHighlighted_=buttonLabel;
			 currentButtonHighlighted_.isOn_=true;
		 }
    }

	public boolean isTouched(double x, float y, float radiusPxl,int coordinateType) throws Exception 
	{
	  throw new Exception("Not implemented");
	}

	public void touchDown(float x, float y, float radiusPxl,float pointer,int id,int coordinateType) throws Exception
	{
	  // Only the first pointer is tracked. This records its start time and position and clears
	  // touchMoved_ for the new gesture.
	  if(touchId_==-1)
	  {
		  touchId_=id;
		  this.timeTouchDown_=SystemClock.getTime();
		  touchX_=x;
		  touchY_=y;
		  touchMoved_=false;
	  }
	}
	
   /** Returns the first button containing the point (x, y), or null. **/
   protected ButtonLabel childTouched(float x,float y) throws Exception
   {
	   // Scans in list order, so when buttons overlap, the earliest one that reports a hit is
	   // returned.
	   int size=buttons_.size();
	   for (int i=0;i<size;i++)
	   {
		   ButtonLabel button=(ButtonLabel) buttons_.get(i);
		   if(button.isTouched(x, y)){
			   return button;
		   }
	   }  

	   return null;
   }

   private void checkIfTouched(float x, float y) throws Exception 
   {
	   double currentTimeMilli = com.lorvanex.j2se.util.SystemClock.getTime();
	   // Example: touch down at 1000 and a check at 1050 gives 50, which is not above 100, so
	   // nothing happens; a check at 1150 gives 150 and highlights the hit button. When no button
	   // is hit, the current highlight stays.
	   if(Math.abs(currentTimeMilli-timeTouchDown_)>WAIT_TIME_MILLI)
	   {
		   ButtonLabel  buttonLabel=childTouched(x,y);
		   if(buttonLabel!=null)
		   {
			   turnOnButton(buttonLabel);
			   return;
		   }
	   }
   }
   
	public void touchMove(float x, float y, float radiusPxl, float pointer,int id,int coordinateType) throws Exception 
	{
		// Moves from any pointer other than the tracked one are ignored.
		if(touchId_==id)
		{
		  //check to see if the touch moved more than (MAX_DELTA_MOVE)
		  if(touchMoved_ || (Math.abs(x-touchX_)>=MAX_DELTA_MOVE_PXL) || (Math.abs(y-touchY_)>=MAX_DELTA_MOVE_PXL))
		  {
			  touchMoved_=true;
   		    //turn off highlighted button if on
			  turnOffButton();
			  	   
			  // The list follows the finger: a positive y delta adds to every button's yc_.
			  float deltaY=y-touchY_;
			  shiftList(deltaY,this.height_);
			  touchX_=x;
			  touchY_=y;
		  }
		  else
		  {
		     checkIfTouched(x,y);
		  }
		}
	}

	/**
	 * Does nothing when no button is highlighted.
	 */
	private void turnOffButton()
	{
		if(currentButtonHighlighted_!=null)
		   {
			   currentButtonHighlighted_.isOn_=false;
			   currentButtonHighlighted_=null;
		   }
	}
	
	public void touchUp(float x, float y, float radiusPxl, float pointer, int id, int coordinateType) throws Exception 
	{
		// Ends the gesture for the tracked pointer only. A drag has already cleared the highlight,
		// so lifting after a scroll sends no press.
		if(touchId_==id)
		{
		 touchId_=-1;
		 touchMoved_=false;
		 if(currentButtonHighlighted_!=null)
		 {
		   int size=listeners_.size();
		   for (int i=0;i<size;i++)
		   {
		      IButtonListener listener=(IButtonListener) listeners_.get(i);
		      // Each listener gets its own event, filled with the highlighted button's id_ and
		      // name_.
		      ButtonEvent buttonEvent=new ButtonEvent();
		      buttonEvent.id_=currentButtonHighlighted_.id_;
		      buttonEvent.name_=currentButtonHighlighted_.name_;
		      listener.buttonPressed(this,buttonEvent);
		   }

		 
		 }
		    
			// The highlight is cleared after a press, so the button shows off again.
			turnOffButton();
		}
	}

	public void loadTexture(GL10 gl,int parentWidth,int parentHeight,int width,int height) throws Exception 
	{
		// Builds buttons only while not initialized; after destroy or releaseTextures the next
		// call builds them again from buttonsInfo_.
		if(!initialized_)
		{
		   Log.printDebugMsg("Begin ButtonnLabelGroup.setScreenSize()");
		   width_=width;
		   height_=height;
		   if(width_<=0)
		   {
			   throw new Exception("Invalid");
		   }
		   if(height_<=0)
		   {
			   throw new Exception("Invalid");
		   }
		   
		    // Construct and initialize our label maker.
		    int offColor = 0xff000000;
		    int onColor = 0xFFFFFFFF;
		    boolean landscapeMode_=false;
		    // After releaseTextures the old LabelMaker is shut down and reused; otherwise one is
		    // created. Either way, initialize and beginAdding must come before the add calls, and
		    // endAdding after them.
		    if (menuLabels_ != null) {
		        menuLabels_.shutdown(gl);
		    } else {
		    	menuLabels_ = new LabelMaker(true, textureWidth_, textureHeight_);
		    	menuLabels_.setLandscapeMode(landscapeMode_);
		    }
		    menuLabels_.initialize(gl);
		    menuLabels_.beginAdding(gl);
		    
		    final int size=buttonsInfo_.size();
		    // Clears buttons from an earlier build so a rebuild does not duplicate them.
		    buttons_.removeAllElements();
		    // Only the first label's height is kept, so every ButtonLabel is built with the same
		    // height.
		    int menuLabelHeight_=-1;
		    int onId;
		    int offId;
		    //TODO Determine max width of a button and change text labels accordinly.
		    int menuTextSize_=(int)(textSizeN_*height);
		    if(menuTextSize_>60)
		    {
		    	menuTextSize_=60;
		    }
		    for (int i=0;i<size;i++)
		    {
		       ButtonInfo buttonInfo=(ButtonInfo) buttonsInfo_.get(i);
		       // Each entry gets two labels with the same text and size, one for the on state and
		       // one for the off state; both ids go to the button through setLabelIds.
		       onId=menuLabels_.add(gl, buttonInfo.name_, menuTextSize_, onColor);
		       offId=menuLabels_.add(gl, buttonInfo.name_, menuTextSize_, offColor);
	    	   if(menuLabelHeight_<0)
	    	   {
	    		   menuLabelHeight_=(int) menuLabels_.getHeight(onId);
	    	   }
	    	   // Each button's width comes from its own on label.
	    	   float labelWidth_=menuLabels_.getWidth(onId);
		       ButtonLabel button=new ButtonLabel(buttonInfo.name_,buttonInfo.x_*width,buttonInfo.y_*height,labelWidth_, menuLabelHeight_,buttonInfo.commandId_);
		       button.setLabelIds(this.menuLabels_, onId, offId);
		       
		       if(buttonInfo.type_==LABEL)
		       {
		         button.isClickable_=false;
		       }
		       else if(buttonInfo.type_==BUTTON)
		       {
		         button.isClickable_=true;
		       }
		       else
		       {
		    	 throw new Exception("Not implememented.");	 
		       }
		       buttons_.add(button);
		    }
		    
		    // endAdding closes the batch before calculateButtonPositions reads label heights.
		    menuLabels_.endAdding(gl);
		    
		    calculateButtonPositions(width,height);
			initialized_=true;
			released_=false;
			Log.printDebugMsg("End ButtonnLabelGroup.setScreenSize()");
		}
		else
		{
			if((width_!=width)&&(height_!=height))
			{
			   throw new Exception("Invalid");	
			}
			
		}
	}
    

   
   /**
    * Shifts the list vertically, limiting the shift so the list edges stay on screen.
    * @param deltaYPxl
    * @param screenHeightPxl
    * @throws Exception
    */
   private void shiftList(float deltaYPxl,float screenHeightPxl) throws Exception
   {
	  // Does nothing when the list has no buttons.
	  if((this.buttons_!=null)&&((buttons_==null)||(buttons_.size()>0)))
	  {
		  float height;
		  float yUp;
		  float yDown;
		  //determine upper most button 
		  ButtonLabel upperButton=(ButtonLabel) this.buttons_.get(0);
		  int labelId=upperButton.getLabelId();
		  
		  height=menuLabels_.getHeight(labelId);
    	  yUp=upperButton.getYc()-height/2;
    	  //lowest button
    	  ButtonLabel lowerButton=(ButtonLabel) this.buttons_.get(buttons_.size()-1);
    	  labelId=lowerButton.getLabelId();
    	  height=menuLabels_.getHeight(labelId);
    	  yDown=lowerButton.getYc()+height/2;
    	  
    	  float newUpperEdge=yUp+deltaYPxl;
    	  float newLowerEdge=yDown+deltaYPxl;
    	  float newDeltaYPxl=deltaYPxl;
    	  // Dragging down stops when the top edge reaches 0. Example: top edge at -30 and a delta
    	  // of 50 gives a new edge at 20, so the delta becomes 30 and the top edge lands on 0.
    	  if(deltaYPxl>0)
    	  {
    		  if(newUpperEdge>0)
       	      {
         		 newDeltaYPxl=deltaYPxl-newUpperEdge;
         		 // determine if this still would cause negative
         		 float testNewUpperEge=yUp+newDeltaYPxl;
         		 if(testNewUpperEge>0)
         		 {
         			throw new Exception("Invalid");
         		 }
         	  }
    	  }
    	  else if(deltaYPxl<0)
    	  {
    		  // Dragging up stops when the bottom edge reaches the screen height. Example: bottom
    		  // edge at 520 on a 480 px screen with a delta of -60 gives 460, so the delta becomes
    		  // -40 and the bottom edge lands on 480.
    		  if(newLowerEdge<screenHeightPxl)
         	  {
         		 newDeltaYPxl=screenHeightPxl-yDown;
         	     // determine if this still would cause negative
         		 float testNewLowerEdge=yDown+newDeltaYPxl;
         		 if(testNewLowerEdge<screenHeightPxl)
         		 {
         			throw new Exception("Invalid");
         		 }
         		 
         	  }
    	  }
    	  shiftListByDeltaY(newDeltaYPxl);
	  }
   }
   
   /***
    * Moves every button vertically by deltaYPxl.
    * @param deltaYPxl
    */
   public void shiftListByDeltaY(float deltaYPxl)
   {
	   // Adds the delta to every yc_ with no limit; shiftList does the limiting.
	   int size=this.buttons_.size();
	    for (int i=0;i<size;i++)
	    {
	    	ButtonLabel upperButton=(ButtonLabel) this.buttons_.get(i);
	    	upperButton.yc_+=deltaYPxl;
	    }
   }
	
   /**
    * Every label is drawn between one beginDrawing and endDrawing pair.
    */
   public void draw(GL10 gl) throws Exception{
	  if(!initialized_)
	  {
		  throw new Exception("ButtonLabelGroup Not initialized");
	  }
	  if((this.buttons_!=null))
	  {
	    int numberEntries=this.buttons_.size();
	    if(numberEntries>0)
	    {
	       if(menuLabels_==null)
	       {
	    	  throw new Exception("menuLabels_ cannot be null.");
	       }
	       this.menuLabels_.beginDrawing(gl);
	       for (int i=0;i<numberEntries;i++)
	       {
	         ButtonLabel button=(ButtonLabel) this.buttons_.get(i);
	         int labelId=button .getLabelId();
	            float  width=menuLabels_.getWidth(labelId);
	            float height=menuLabels_.getHeight(labelId);
         	    float xc=button .xc_;
         	    // yc_ grows downward from the top, so it is flipped against height_. Example:
         	    // height_ 480, yc_ 40 and a 40 px label give yc 440, and the label is drawn from y
         	    // 420.
         	    float yc=height_-button.yc_;
         	    // The label is centred on the button: its corner is the centre minus half its
         	    // width and height.
         	    menuLabels_.draw(gl, xc-width/2, yc-height/2, labelId);
	      }
	      this.menuLabels_.endDrawing(gl);
	    }
    }
  } 
   
  /** set the position of the buttons
   * 
 * @param widthScreen
 * @param heightScreen
 * @throws Exception
 */
   private void calculateButtonPositions(float widthScreen,float heightScreen) throws Exception 
   {
	      // Centres every button horizontally and stacks them from y 0 by adding each label's
	      // height; with 40 px labels the yc_ values are 40, 80, 120 and so on.
	      float height;
	      float xc;
	      float yc;
		  //set the buttons position
		  int size=buttons_.size();
		  //center the menu screen in the x direction
		  xc=widthScreen/2;
		  
          yc=0;
		  for (int i=0;i<size;i++)
		  {
			 ButtonLabel button=(ButtonLabel) this.buttons_.get(i);
			 int labelId=button.getLabelId();
			 height=menuLabels_.getHeight(labelId);
		     button.xc_=xc;
		     yc=yc+height;
		     button.yc_=yc;
      }
   }
   
   /**
    * Adds a clickable text button.
    * @param buttonName
    * @param commandId
    * @throws Exception 
    */
   public void addTextButton(String buttonName,int commandId) throws Exception
   {
	   // Only queued; the entry appears on the next loadTexture that runs while the list is not
	   // initialized.
	   ButtonInfo buttonInfo=new ButtonInfo();
	   buttonInfo.name_=buttonName;
	   buttonInfo.commandId_=commandId;
	   buttonInfo.type_=BUTTON;
	   buttonsInfo_.add(buttonInfo);

   }
   
   /**
    * Adds a non-clickable label.
    * @param label
    * @throws Exception 
    */
   public void addLabel(String label) throws Exception
   {
	   // Labels get commandId -1 and are marked not clickable when built.
	   ButtonInfo buttonInfo=new ButtonInfo();
	   buttonInfo.name_=label;
	   buttonInfo.commandId_=-1;
	   buttonInfo.type_=LABEL;
	   buttonsInfo_.add(buttonInfo);
   }
   
   /**
    * A queued entry waiting for loadTexture; type_ holds BUTTON or LABEL.
    */
   class ButtonInfo
   {
     String name_;
     int type_;
	 int commandId_;
	 float x_;
     float y_;
   }

	public void animate(I3DWorld world3d, double deltaTimeMilliSeconds, Object argument) throws Exception 
	{
	  // Repeats the highlight check each frame while a still touch is held, so a button lights up
	  // after the wait even when no move events arrive.
	  if((touchId_ !=-1)&&(!this.touchMoved_))
	  {
	    this.checkIfTouched(touchX_,touchY_);
	  }
	}

	public void applyAnimation(I3DWorld world3d, Object argument, double deltaTimeMilliSeconds, CollisionEngineResult collisionResult, I3DObject collisionObject) throws Exception 
	{
		throw new Exception("Not implemented");
	}
    
	public void calcAnim(I3DWorld world3d, double deltaTimeMilliSeconds) throws Exception 
	{		
		throw new Exception("Not implemented");	
	}

	public IVector3D getTempAnimationVariable()throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public boolean equals(ICollisionBox obj) throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public void getBackFacePoints(Vector vector) throws Exception 
	{
		throw new Exception("Not implemented");
	}
	public void getBottomFacePoints(Vector vector) throws Exception 
	{
		throw new Exception("Not implemented");		
	}
    	public void getFrontFacePoints(Vector vector) throws Exception 
    	{
		throw new Exception("Not implemented");	
	}
	public void getLeftFacePoints(Vector vector) throws Exception 
	{
		throw new Exception("Not implemented");
	}
	public void getRightFacePoints(Vector vector) throws Exception 
	{
		throw new Exception("Not implemented");
	}

	public void getTopFacePoints(Vector vector) throws Exception 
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

	public void getFace(int index, Vector face) throws Exception 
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

	public Vector3D[] getWorldVertex()throws Exception 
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

	public ICollisionBox getBoundingBox() throws Exception 
	{
		throw new Exception("Not implemented");
	}
	public ITexture getTextureId() throws Exception
	{
		throw new Exception("Not implemented");
	}
	
	public void setTextureId(ITexture textureId) throws Exception
	{
		throw new Exception("Not implemented");
	}
	/** called when this object has collided with 'object3d'. **/
    public boolean collidedWith(I3DObject object3d, double collisionTime)throws Exception
    {
       throw new Exception("Not Implemented");
     }
	@Override
	public void rotateX(IControl control) throws Exception 
	{
	  throw new Exception("Not Implemented");	
	}

	@Override
	public void rotateY(IControl control) throws Exception 
	{
	  throw new Exception("Not Implemented");	
	}

	@Override
	public void rotateZ(IControl control) throws Exception 
	{
	  throw new Exception("Not Implemented");	
	}

	@Override
	public void updateX(IControl control) throws Exception 
	{
	    throw new Exception("Not Implemented");	
	}

	@Override
	public void updateY(IControl control) throws Exception 
	{
       throw new Exception("Not Implemented");	
	}

	@Override
	public void updateZ(IControl control) throws Exception 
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

	 public int serialize(StringBuffer data) throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public int unserialize(String[] data, int offset) throws Exception
		{
			throw new Exception("Not Implemented");
		}
		
		public Object clone()
		{
			throw new Error("Not implemented");
		}


		public int getType() throws Exception
		{
			throw new Exception("Not Implemented");

		}


		public void setType(int assetType) throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public boolean isReleased() throws Exception
		{
			return released_;
		}


		public void releaseData() throws Exception
		{
			released_=true;
		}


		public void releaseTextures(GL10 gl) throws Exception
		{
			if(this.released_)
			{
				throw new Exception("Must release data first");
			}
			// Frees the label texture and clears initialized_, so the next loadTexture rebuilds
			// the labels and reuses the LabelMaker object.
			menuLabels_.shutdown(gl);
			initialized_=false;
		}

	    public float getLifeEnergy() throws Exception
	    {
	    	throw new Exception("Not implemented");
	    }


		public float getDestructionPower() throws Exception
		{
			throw new Exception("Not Implemented.");
		}
	    
	    public void loadDrawable()throws Exception
        {
	    	throw new Exception("Not Implemented");
        }


		public void setDrawableFileName(String drawableFileName) throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public void setTextureFileName(String textureFileName) throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public void setDestructionPower(float destrutivePower) throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public void setLifeEnergy(float lifeEnergy) throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public float getXLengthN() throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public float getXN() throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public float getYLengthN() throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public float getYN() throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public float getZLengthN() throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public float getZN()throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public void setXLengthN(float xLengthN) throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public void setXN(float xN) throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public void setYLengthN(float yLengthN) throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public void setYN(float yN) throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public void setZLengthN(float zLengthN) throws Exception
		{
			throw new Exception("Not Implemented");
		}


		public void setZN(float zN) throws Exception
		{
			throw new Exception("Not Implemented");
		}

	
}
