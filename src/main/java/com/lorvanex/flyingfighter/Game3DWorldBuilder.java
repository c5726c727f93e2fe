/*
 * Assembles the static vertices of the flying-fighter world in one WorldBuilder and wraps the
 * pieces as OGL3DObject spans of its shared vertex count. The constructor draws in a fixed order:
 * sky dome, tunnel terrain, background plane, then the D-pad, explosion and front-control planes.
 * It then gives every collected object one WorldBuilderBuffers and checks the vertex count against
 * the builder's array size. Road, building and palm helpers add geometry the same way, and palm
 * leaves are bent and placed by rewriting raw vertex floats with matrices. The getters hand the
 * builder's arrays and the collision boxes to the renderer.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.atlas.Texture;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.GL;
import com.lorvanex.opengl.OGL3DObject;
import com.lorvanex.opengl.OGL3DObjectAnimation;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.util.MatrixUtilities;
import com.lorvanex.worldbuilder.IGame3DWorldBuilder;
import com.lorvanex.worldbuilder.WorldBuilder;
import com.lorvanex.worldbuilder.WorldBuilderBuffers;
import com.lorvanex.worldbuilder.building.HouseBuilder;
import com.lorvanex.worldbuilder.roads.RoadBuilder;

// Builds the vertex data and the 3D objects of the game world.
public class Game3DWorldBuilder implements IGame3DWorldBuilder {
	/**
	 * When true, the constructor also rejects a vertex count below the builder's array size; with
	 * false only an overflow is fatal.
	 */
	public static final boolean ENFORCE_EXACT_ARRAY_SIZE=false;
	public static final boolean ADD_BOUNDARY_POLYGONS_TO_3DWORLD=true;

	// Object dimensions
	public static final Vector3D PLAYER_DIMENSIONS=new Vector3D(21,21,21);
	public static final Vector3D MISSILE_DIMENSIONS=new Vector3D();
	public static final Vector3D BOMB_DIMENSIONS=new Vector3D();
	/**
	 * Its X and Y become the width and height of the explosion plane built in the constructor.
	 */
	public static final Vector3D EXPLOSION47_DIMENSIONS=new Vector3D(70,70,WorldBuilder.INCH);
	public static final Vector3D TREE_DIMENSIONS=new Vector3D(49,84,WorldBuilder.INCH);
	public static final Vector3D SMALL_PALM_DIMENSIONS=new Vector3D(28,28,WorldBuilder.INCH);
	public static final Vector3D TALL_PALM_DIMENSIONS=new Vector3D(49,119,WorldBuilder.INCH);
	public static final Vector3D AGAVE_DIMENSIONS=new Vector3D(28,28,WorldBuilder.INCH);
	public static final Vector3D ROMAN_COLUMN_DIMENSIONS=new Vector3D(28,112,WorldBuilder.INCH);
	public static final Vector3D ASTEROID_DIMENSIONS=new Vector3D(14,14,14);
	public static final float BULLET_VELOCITY=1260f;

	// Distance measurements
	public static final float GAME_X_LENGTH_PLAYER_STAYS_ON_SCREEN=70f;
	/**
	 * Tunnel width of 700. Height (350) and length (70000, 100 widths) derive from it, and the
	 * tunnel built in buildFlyingFighterTerrain uses all three.
	 */
	public static final float GAME_X_LENGTH=500f+200f;
	public static final float GAME_Y_LENGTH=GAME_X_LENGTH/2;
	public static final float GAME_Z_LENGTH=100*GAME_X_LENGTH;
	public static final double WIDTH=2100.0;
	public static final double HEIGHT=700.0;
	public static final double LENGTH=3500.0;
	public static final double PIRAMID_SIDE=28.0;
	/**
	 * Non-final, 30*700 = 21000 each. The sky dome uses half the width (10500) as its radius and
	 * sits an eighth of the height (2625) below the origin.
	 */
	public static double WORLD_WIDTH=30*GAME_X_LENGTH;
	public static double WORLD_HEIGHT=30*GAME_X_LENGTH;
	public static double WORLD_LENGTH=30*GAME_X_LENGTH;
	/**
	 * Added to the tunnel centre height, so changing it moves both tunnels set up in
	 * buildFlyingFighterTerrain up or down.
	 */
	public static float DEFAULT_Y_HEIGHT_=0;

	/**
	 * Street width 98 gives a sidewalk width of 24.5; building rows sit 3 sidewalk widths (73.5)
	 * plus half a building depth from the road centre line.
	 */
	public static final float URBAN_CITY_STREET_WIDTH = 98;
	public static final float URBAN_CITY_SIDE_WALK_WIDTH_FOR_STREET = URBAN_CITY_STREET_WIDTH/4;
	/**
	 * Grid unit for buildRoads: one m-coordinate step is 420 world units, so a road spanning two
	 * steps is 840 long before trimming.
	 */
	public static final float ROAD_STANDARD_LENGTH=420f;
	/**
	 * Added to the road height so building rows start on top of the sidewalk.
	 */
	public static final float URBAN_CITY_SIDE_WALK_HEIGHT=10*WorldBuilder.INCH;

	// Devices
	// points and Ids
      public static final int NENDA_POS=3;
      /**
       * Column indexes into each row of m: left point (X1_POS, Y1_POS), left node id NENDA_POS,
       * right point (X2_POS, Y2_POS), right node id NENDB_POS. buildRoads and isIntersection read
       * no other columns.
       */
      public static final int X1_POS=1;
      public static final int Y1_POS=2;
      public static final int X2_POS=4;
      public static final int Y2_POS=5;
      public static final int NENDB_POS=6;

    /**
     * Origin for the D-pad, explosion and front-control planes and for the sky dome centre, whose
     * Y is shifted down.
     */
    private static final double X=0, Y=0, Z=0;
	public OGL3DObject background_;
    public OGL3DObject skyBoxOGL3DObject_;
    public OGL3DObject terrainOGL3DObject_;
	public OGL3DObject treeOGL3DObject_;
	public OGL3DObject tunnelOGL3DObject_;
	/**
	 * Single vertex store shared with the road, house and tunnel builders; every OGL3DObject here
	 * is a start/end span of its vertex count.
	 */
	public WorldBuilder wb_ = new WorldBuilder(50000, true);
	public RoadBuilder roadBuilder_=new RoadBuilder(wb_);
	public HouseBuilder houseBuilder_=new HouseBuilder(wb_);
	public TunnelBuilderImpl tb_=new TunnelBuilderImpl(wb_);
	
	private final Vector polygons_ = new Vector();
	/**
	 * Collision boxes of the tunnel walls plus those merged from tb_; returned by getIPolygons.
	 */
	public final Vector boxPolygons_ = new Vector();
    /**
     * Every object built here, in build order; the constructor gives each one the shared buffers
     * and get3DObjects returns this same list.
     */
    public final Vector objects3DVector_=new Vector();
	
    //--------+++++++  OpenGL ES Costructs ++++++++--------
	GL gl_=new GL();
	/**
	 * Five entries of 11 values each, the same row width as ancientCity_.
	 */
	float[] tileGame_ =
	{
	    7,5,0,0,192,0,-204,24,0,1.5f,1,
	    7,4,0,0,192,0,204,24,0,1.5f,1,
	    7,3,0,-108,24,0,0,432,0,1.5f,1,
	    7,2,0, 108,24,0,0,432,0,1.5f,1,
	    7,1,0, 0,240,0,0,432,0,0.5f,1
	};
	
	///////////////////////////////////////////////////////////////////////
	// Building devices.
	// For each device, their main points are: (nendA,x1,y1) --> (nendB,x2,y2)
	// where:
	// - 'nendA' is the node (device Id) to the left,
	// - 'nendB' is the node (device Id) to the right,
	// - (x1,y1) are the X,Y points to the left
	// - (x2,y2) are the X,Y points to the right
	///////////////////////////////////////////////////////////////////////
    public float[] ancientCity_=
    {
            3 ,69 ,0 ,40 ,12 ,0,-1055,12 ,0 ,0 ,10, //0
            3 ,68 ,0 ,-1 ,12 ,0,-1019,12 ,0 ,0 ,10, //1
            3 ,67 ,0 ,-40 ,12 ,0,-979,12 ,0 ,0 ,10, //2
            3 ,66 ,0 ,-62 ,12 ,0,-862,12 ,0 ,0 ,10, //3
            4 ,65 ,0 ,38 ,12 ,0,-932,12 ,0 ,0 ,10, //4
            4 ,64 ,0 ,-1 ,12 ,0,-927,12 ,0 ,0 ,10, //5
            4 ,63 ,0 ,-32 ,12 ,0,-898,12 ,0 ,0 ,10, //6
            4 ,62 ,0 ,79 ,12 ,0,-896,12 ,0 ,0 ,10, //7
            4 ,61 ,0 ,54 ,12 ,0,-861,12 ,0 ,0 ,10, //8
            4 ,60 ,0 ,18 ,12 ,0,-850,12 ,0 ,0, 10, //9

            4 ,59 ,0 ,-36 ,12 ,0,-826,12 ,0 ,0 ,10,  //10
            4 ,58 ,0 ,58 ,12 ,0,-712,12 ,0 ,0 ,10,   //11
            4 ,56 ,0 ,36 ,12 ,0,-667,12 ,0 ,0 ,10,   //12
            3 ,55 ,0 ,41 ,12 ,0,-633,12 ,0 ,0 ,10,   //13
            3 ,53 ,0 ,2 ,12 ,0,-649,12 ,0 ,0 ,10,     //14
            4 ,52 ,0 ,52 ,12 ,0,-565,12 ,0 ,0 ,10,    //15
            3 ,51 ,0 ,-20 ,12 ,0,-599,12 ,0 ,0 ,10,   //16
            3 ,50 ,0 ,8 ,12 ,0,-592,12 ,0 ,0 ,10,       //17
            3 ,49 ,0 ,-35 ,12 ,0,-648,12 ,0 ,0 ,10,     //18
            3 ,48 ,0 ,71 ,12 ,0,-596,12 ,0 ,0 ,10,         //19

            3 ,47 ,0 ,-59 ,12 ,0,-604,12 ,0 ,0 ,10,       //20
            4 ,46 ,0 ,-66 ,12 ,0,-452,12 ,0 ,0 ,10,       //21
            4 ,45 ,0 ,-48 ,12 ,0,-409,12 ,0 ,0 ,10,       //22
            4 ,44 ,0 ,-59 ,12 ,0,-542,12 ,0 ,0 ,10,       //23
            4 ,43 ,0 ,58 ,12 ,0,-526,12 ,0 ,0 ,10,           //24
            4 ,42 ,0 ,14 ,12 ,0,-551,12 ,0 ,0 , 10,             //25
            3 ,40 ,0 ,-26 ,12 ,0,-563,12 ,0 ,0 ,10,       //26
            3 ,39 ,0 ,75 ,12 ,0,-487,12 ,0 ,0 ,10,       //27
            3 ,38 ,0 ,-28 ,12 ,0,-524,12 ,0 ,0 ,10,         //28
            3 ,37 ,0 ,28 ,12 ,0,-500,12 ,0 ,0 ,10,         //29

            3 ,36 ,0 ,0 ,12 ,0,-490,12 ,0 ,0 ,10,           //30
            3 ,35 ,0 ,-33 ,12 ,0,-470,12 ,0 ,0 ,10,       //31
            3 ,34 ,0 ,17 ,12 ,0,-455,12 ,0 ,0 ,10,           //32
            3 ,33 ,0 ,52 ,12 ,0,-448,12 ,0 ,0 ,10,           //33
            3 ,32 ,0 ,-1 ,12 ,0,-396,12 ,0 ,0 ,10,         //34
            3 ,31 ,0 ,-13 ,12 ,0,-431,12 ,0 ,0 ,10,         //35
            3 ,30 ,0 ,32 ,12 ,0,-403,12 ,0 ,0 ,10,           //36
            3 ,29 ,0 ,47 ,12 ,0,-371,12 ,0 ,0 , 10,            //37
            3 ,28 ,0 ,17 ,12 ,0,-372,12 ,0 ,0 ,10,       //38
            3 ,27 ,0 ,-23 ,12 ,0,-371,12 ,0 ,0 ,10,         //39

            4 ,25 ,0 ,16 ,12 ,0,-332,12 ,0 ,0 ,10,          //40
            4 ,24 ,0 ,64 ,12 ,0,-301,12 ,0 ,0 ,10,          //41
            4 ,23 ,0 ,-21 ,12 ,0,-321,12 ,0 ,0 , 10,            //42
            4 ,22 ,0 ,16 ,12 ,0,-286,12 ,0 ,0, 10,             //43
            4 ,21 ,0 ,54 ,12 ,0,-264,12 ,0 ,0 ,10,      //44
            4 ,20 ,0 ,-47 ,12 ,0,-272,12 ,0 ,0 ,10,      //45
            4 ,19 ,0 ,-49 ,12 ,0,-218,12 ,0 ,0 ,10,      //46
            4 ,18 ,0 ,-17 ,12 ,0,-260,12 ,0 ,0 ,10,          //47
            4 ,17 ,0 ,33 ,12 ,0,-244,12 ,0 ,0 ,10,          //48
            4 ,16 ,0 ,61 ,12 ,0,-219,12 ,0 ,0 , 10,           //49

            4 ,15 ,0 ,-1 ,12 ,0,-196,12 ,0 ,0 ,10,      //50
            4 ,14 ,0 ,-33 ,12 ,0,-168,12 ,0 ,0, 10,       //51
            4 ,13 ,0 ,18 ,12 ,0,-151,12 ,0 ,0 ,10,       //52
            4 ,12 ,0 ,57 ,12 ,0,-133,12 ,0 ,0 ,10,          //53
            4 ,11 ,0 ,-9 ,12 ,0,-115,12 ,0 ,0 ,10,         //54
            4 ,10 ,0 ,30 ,12 ,0,-87,12 ,0 ,0 ,10,             //55
            4 ,9 ,0 ,-29 ,12 ,0,-74,12 ,0 ,0 ,10,       //56
            4 ,8 ,0 ,39 ,12 ,0,-38,12 ,0 ,0 ,10,          //57
            4 ,7 ,0 ,0 ,12 ,0,-7,12 ,0 ,0 ,10           //58
    };
    /**
     * Road segments for buildRoads, one row per segment, indexed by the *_POS constants and filled
     * in the constructor. Points lie on a grid with step 2, and m's Y becomes world Z.
     */
    public int[][] m;

    /**
     * Number of rows of m that buildRoads and isIntersection walk.
     */
    public int numberDevices_;
    /**
     * Building sizes for the road helpers. The constructor sets all three to 70, then
     * buildBackground overwrites xLength and yLength with 1280, so later X roads use depth 70 and
     * height 1280.
     */
    float xLength,yLength,zLength;
    public Vector heightMaps_;
    public OGL3DObject dPadOGL3DObject_;
    public OGL3DObjectAnimation explosion47_;
    public OGL3DObject frontControlOGL3DObject_;
    
	/**
	 * Order matters: buildSkyBox must add the first vertices because its object starts at index 0,
	 * and buffers are attached only after all geometry exists. Overflowing the builder's vertex
	 * array aborts construction.
	 */
	public Game3DWorldBuilder() throws Exception
	{
	    m=new int[][]
        {
            { 0,5,4,1,7,4,2,0,3,0,0,0,1,0},
            {-1,5,4,1,5,6,3,0,3,0,0,0,2,0},
            {-1,7,4,2,7,6,4,0,3,0,0,0,3,0},
            {-1,5,6,3,7,6,4,0,3,0,0,0,4,0},
            {-1,7,4,2,9,4,5,0,3,0,0,0,5,0},
            {-1,9,4,5,11,4,6,0,3,0,0,0,6,0},
            {-1,11,4,6,13,4,7,0,3,0,0,0,7,0},
            {-1,9,4,5,9,6,8,0,3,0,0,0,8,0},
            {-1,11,4,6,11,6,9,0,3,0,0,0,9,0},
            {-1,13,4,7,13,6,10,0,3,0,0,0,10,0},
            {-1,7,6,4,9,6,8,0,3,0,0,0,11,0},
            {-1,9,6,8,11,6,9,0,3,0,0,0,12,0},
            {-1,11,6,9,13,6,10,0,3,0,0,0,13,0},
            {-1,5,6,3,5,8,11,0,3,0,0,0,14,0},
            {-1,7,6,4,7,8,12,0,3,0,0,0,15,0},
            {-1,5,8,11,7,8,12,0,3,0,0,0,16,0},
            {-1,5,8,11,5,10,13,0,3,0,0,0,17,0},
            {-1,7,8,12,7,10,14,0,3,0,0,0,18,0},
            {-1,5,10,13,7,10,14,0,3,0,0,0,19,0},
            {-1,5,10,13,5,12,15,0,3,0,0,0,20,0},
            {-1,5,12,15,5,14,16,0,3,0,0,0,21,0},
            {-1,5,14,16,5,16,17,0,3,0,0,0,22,0},
            {-1,7,10,14,7,12,18,0,3,0,0,0,23,0},
            {-1,7,12,18,7,14,19,0,3,0,0,0,24,0},
            {-1,7,14,19,7,16,20,0,3,0,0,0,25,0},
            {-1,5,12,15,7,12,18,0,3,0,0,0,27,0},
            {-1,7,16,20,7,18,21,0,3,0,0,0,28,0},
            {-1,5,16,17,5,18,22,0,3,0,0,0,29,0},
            {-1,5,18,22,7,18,21,0,3,0,0,0,30,0},
            {-1,11,8,23,13,8,24,0,3,0,0,0,31,0},
            {-1,11,10,25,13,10,26,0,3,0,0,0,32,0},
            {-1,11,12,27,13,12,28,0,3,0,0,0,33,0},
            {-1,11,6,9,11,8,23,0,3,0,0,0,34,0},
            {-1,13,6,10,13,8,24,0,3,0,0,0,35,0},
            {-1,11,8,23,11,10,25,0,3,0,0,0,36,0},
            {-1,13,8,24,13,10,26,0,3,0,0,0,37,0},
            {-1,11,10,25,11,12,27,0,3,0,0,0,38,0},
            {-1,13,10,26,13,12,28,0,3,0,0,0,39,0},
            {-1,9,10,29,9,12,30,0,3,0,0,0,40,0},
            {-1,7,10,14,9,10,29,0,3,0,0,0,41,0},
            {-1,7,12,18,9,12,30,0,3,0,0,0,42,0},
            {-1,9,12,30,11,12,27,0,3,0,0,0,43,0},
            {-1,9,10,29,11,10,25,0,3,0,0,0,44,0},
            {-1,9,12,30,9,14,31,0,3,0,0,0,45,0},
            {-1,9,14,31,9,16,32,0,3,0,0,0,46,0},
            {-1,9,16,32,9,18,33,0,3,0,0,0,47,0},
            {-1,7,18,21,9,18,33,0,3,0,0,0,50,0},
            {-1,9,14,31,11,14,34,0,3,0,0,0,51,0},
            {-1,11,12,27,11,14,34,0,3,0,0,0,52,0},
            {-1,11,14,34,11,16,35,0,3,0,0,0,53,0},
            {-1,11,16,35,11,18,36,0,3,0,0,0,54,0},
            {-1,9,18,33,11,18,36,0,3,0,0,0,55,0},
            {-1,11,14,34,13,14,37,0,3,0,0,0,56,0},
            {-1,11,16,35,13,16,38,0,3,0,0,0,57,0},
            {-1,13,12,28,13,14,37,0,3,0,0,0,58,0},
            {-1,13,14,37,13,16,38,0,3,0,0,0,59,0},
            {-1,13,16,38,13,18,39,0,3,0,0,0,60,0},
            {-1,11,18,36,13,18,39,0,3,0,0,0,61,0}
        };
	    numberDevices_=m.length;
	    xLength=70; yLength=70; zLength=70;
	    
		Log.printMsg("*****++++++++******Creating GAME3DWorldBuilder Class*****++++++++******");
		
		// ===== Inits ===== 
		// 1. builds the skybox
        buildSkyBox();

        // 2. builds any kind of dynamic terrain
        heightMaps_ = new Vector();
        buildFlyingFighterTerrain(heightMaps_);
        
        // 3. Builds a background
        buildBackground(); 

        dPadOGL3DObject_=wb_.buildXYPlaneObjectWithTexture(X, Y, Z, TextureAtlas.DPAD, objects3DVector_);
        // The explosion plane takes its width and height, 70 by 70, from EXPLOSION47_DIMENSIONS.
        explosion47_=wb_.buildXYPlaneAnimationObjectWithTexture(X, Y, Z, EXPLOSION47_DIMENSIONS.X,EXPLOSION47_DIMENSIONS.Y,
                                                TextureAtlas.EXPLOSION47, 4, 4, objects3DVector_);
        frontControlOGL3DObject_=wb_.buildXYPlaneObjectWithTexture(X, Y, Z, TextureAtlas.FRONT_CONTROL, objects3DVector_);
		
        // Set all buffers
        WorldBuilderBuffers buffers = new WorldBuilderBuffers();
        // Buffers are filled from wb_ once all vertices are added; an object appended to
        // objects3DVector_ after this loop does not get them from the constructor.
        buffers.setBuffers(wb_);
        int size=objects3DVector_.size();
        for(int i=0;i<size;i++)
        {
            OGL3DObject object3D=(OGL3DObject)objects3DVector_.get(i);
            object3D.setBuffers(buffers);
        }
		// Is this the initial number of vertices ?
		if(wb_.getNumVertexAdded()!=wb_.vertexArraySize_) if(ENFORCE_EXACT_ARRAY_SIZE) throw new Exception("Initial vertices does not match. Vertex added="+wb_.getNumVertexAdded()+"> INITIAL_NUM_VERTICES="+wb_.vertexArraySize_);
		// Only an overflow past vertexArraySize_ is fatal here; a shortfall throws only when
		// ENFORCE_EXACT_ARRAY_SIZE is true.
		if(wb_.getNumVertexAdded()>wb_.vertexArraySize_) throw new Exception("Initial vertices does not match. Vertex added="+wb_.getNumVertexAdded()+"> INITIAL_NUM_VERTICES="+wb_.vertexArraySize_);
		Log.printMsg("INITIAL_NUM_VERTICES"+wb_.vertexArraySize_);
		Log.printMsg("wb_.getNumVertexAdded()="+wb_.getNumVertexAdded());
	}

	public Vector getPolygons(){ return polygons_; }
	
	/**
	 * Only configures tb_: sets the opening size with a fixed wall thickness of 350 and moves its
	 * pen to the entrance centre. It draws nothing itself; buildFlyingFighterTerrain later copies
	 * tb_'s boxes and objects.
	 */
	public void buildTunnelZParallel(float xc1,float yc1,float zc1,float xLength, float yLength) throws Exception
	{
        double thickness=350;
        
        // Sets tunnel parameters
        tb_.setTunnelParameters(xLength, yLength, thickness);
        
        // Moves pen
        tb_.movePen(xc1, yc1, zc1);
	}
	
		
	/**
	 * Adds four collision boxes enclosing the tunnel and a floor plane. Example from
	 * buildFlyingFighterTerrain: xLength 700, yLength 350 and yc 175 give wall width 7, side walls
	 * at x=-357 and 357, bottom at y=-3.5 and top at y=353.5.
	 */
	public void buildTunnelZParallel(float xc, float yc, float zc, float xLength, float yLength, float zLength, Vector boxPolygons) throws Exception
	{
		// ++ Walls ++
        int startIndex=wb_.getNumVertexAdded();
		float widthWalls=xLength*0.01f;
		// Floor and ceiling boxes are three tunnel widths wide (2100 in the example), overhanging
		// the side walls.
		float newXLength=xLength*3;
		
		float leftXc=xc-xLength/2-widthWalls;
		float rightXc=xLength/2+xc+widthWalls;
		// Half a wall width, so floor and ceiling lie 3.5 beyond the opening in the example.
		float lowerYc=yc-yLength/2-widthWalls/2;
		float upperYc=yLength/2+yc+widthWalls/2;
        // Side walls are thin boxes as tall as the opening and as long as the tunnel, just outside
        // each side.
        boxPolygons.add(new CollisionBox(leftXc, yc, zc, widthWalls, yLength, zLength ));
        boxPolygons.add(new CollisionBox(rightXc, yc, zc, widthWalls, yLength, zLength ));
        // The floor box is raised by 10.5, to y=7 in the example.
        boxPolygons.add(new CollisionBox(xc, lowerYc+10.5f, zc, newXLength, widthWalls, zLength ));
        boxPolygons.add(new CollisionBox(xc, upperYc, zc, newXLength, widthWalls, zLength ));

		// These counts are only logged; 700/7, 350/7 and 70000/7 give 100, 50 and 10000.
		int xNumTiles=(int)(xLength/7);
		int yNumTiles=(int)(yLength/7);
		int zNumTiles=(int)(zLength/7);
        Log.printDebugMsg("xNumTiles="+xNumTiles+", yNumTiles="+yNumTiles+", zNumTiles="+zNumTiles);

        // Tunnel walls object
        tunnelOGL3DObject_ = new OGL3DObject(wb_.enableTexturing_);
        objects3DVector_.add(tunnelOGL3DObject_);
        // Registered as a span of the shared vertex count beginning where this method started.
        tunnelOGL3DObject_.setStartIndex(startIndex);
        tunnelOGL3DObject_.setEndIndex(wb_.getNumVertexAdded());
        
		// ++ Base ++
		startIndex=wb_.getNumVertexAdded();
		xNumTiles=1;
		zNumTiles=1;
		float tileSize=420;
        // The floor is one 420 by 420 tile at the bottom-wall height lowerYc, centred at z=-1400
        // whatever zc is.
        wb_.drawPlaneXZ(xc, lowerYc, -1400.0, xNumTiles*tileSize, zNumTiles*tileSize, xNumTiles, zNumTiles);
        terrainOGL3DObject_ = new OGL3DObject(wb_.enableTexturing_);
        objects3DVector_.add(terrainOGL3DObject_);
        terrainOGL3DObject_.setStartIndex(startIndex);
        terrainOGL3DObject_.setEndIndex(wb_.getNumVertexAdded());
	}
	
	/**
	 * Draws a 10 by 10 tiled XY plane of 128-unit tiles (1280 by 1280) at the origin. It also
	 * stores those sizes in the xLength and yLength fields, which the road helpers later use as
	 * building sizes.
	 */
	public void buildBackground() throws Exception
	{
        float xc=0;
        float yc=0;
        float zc=0;
		int startIndex=wb_.getNumVertexAdded();
        int xNumTiles=10;
        int yNumTiles=10;
        int tileLength=128;
        this.xLength=xNumTiles*tileLength;
        this.yLength=yNumTiles*tileLength;
        wb_.drawPlaneXY(xc, yc, zc, xLength, yLength, xNumTiles, yNumTiles);
        background_ = new OGL3DObject(wb_.enableTexturing_);
        objects3DVector_.add(background_);
        background_.setStartIndex(startIndex);
        background_.setEndIndex(wb_.getNumVertexAdded());
	}
    /**
     * Draws a textured upper hemisphere of radius WORLD_WIDTH/2 centred at (0, -2625, 0). Its
     * object starts at vertex 0, so this must be the first geometry added to wb_.
     */
    public void buildSkyBox() throws Exception
    {
        double y=Y-WORLD_HEIGHT/8;
        wb_.drawTopHemisphereWithTexturesInefficient(X,y,Z,  WORLD_WIDTH/2,   10,10,   0, 1,1,1, 0,0,1, 0,   false);
        skyBoxOGL3DObject_ = new OGL3DObject(wb_.enableTexturing_);
        objects3DVector_.add(skyBoxOGL3DObject_);
        skyBoxOGL3DObject_.setStartIndex(0);
        skyBoxOGL3DObject_.setEndIndex(wb_.getNumVertexAdded());
    }
    
    /**
     * Builds a Z-running road of street width 98, then a building row on each side. Both rows sit
     * 3 sidewalk widths plus half of xLength from xc, the right row at smaller X and the left at
     * larger X; with xLength 1280 the offset is 713.5.
     */
    public void buildZRoadPositive(float xc, float yc, float zc, int numberOfBuildings, float roadLength) throws Exception
    {
        // *** Street ***
        roadBuilder_.buildZRoad(xc, yc, zc, URBAN_CITY_STREET_WIDTH, 
                roadLength, URBAN_CITY_SIDE_WALK_HEIGHT, 
                URBAN_CITY_SIDE_WALK_WIDTH_FOR_STREET,numberOfBuildings,
                TextureAtlas.FLOWER_TILE, TextureAtlas.CONCRETE1);
        
        // *** Right Side ***
        houseBuilder_.buildBuildingOnZRoadRightSide(xc-(URBAN_CITY_SIDE_WALK_WIDTH_FOR_STREET*3+
                xLength/2), yc+URBAN_CITY_SIDE_WALK_HEIGHT,  zc, xLength,yLength,roadLength, 
                TextureAtlas.EXPLOSION47,numberOfBuildings);

        // *** Left Side ***
        houseBuilder_.buildBuildingOnZRoadLeftSide(xc+URBAN_CITY_SIDE_WALK_WIDTH_FOR_STREET*2+URBAN_CITY_SIDE_WALK_WIDTH_FOR_STREET+
                xLength/2, yc+URBAN_CITY_SIDE_WALK_HEIGHT,  zc, xLength,yLength,roadLength, 
                TextureAtlas.EXPLOSION47,numberOfBuildings);
    }

    /**
     * Builds every road of m with grid offsets (-7, 0, -5) and stores the span in
     * tunnelOGL3DObject_, replacing that field's earlier object while the list keeps it.
     */
    private void buildUrbanCity() throws Exception
    {
        final int startIndex=wb_.getNumVertexAdded();

        buildRoads(m, numberDevices_,-7,0,-5);

        // Urban city object
        tunnelOGL3DObject_ = new OGL3DObject(wb_.enableTexturing_);
        objects3DVector_.add(tunnelOGL3DObject_);
        tunnelOGL3DObject_.setStartIndex(startIndex);
        tunnelOGL3DObject_.setEndIndex(wb_.getNumVertexAdded());
    }
    
    /**
     * Builds one palm raised by half its trunk length (24.5) and stores its span in
     * tunnelOGL3DObject_, replacing that field's earlier object while the list keeps it.
     */
    public void buildPalm() throws Exception
    {
        final int startIndex=wb_.getNumVertexAdded();
        final float xc=0, yc=0, zc=0;
        float leafWidth=15*WorldBuilder.INCH;
        float trunkLength=49;
        final float leafLength=10.5f;
        final float trunkDiameter=9*WorldBuilder.INCH;
        buildPalm(xc, yc+trunkLength/2, zc, leafWidth,trunkLength,leafLength,trunkDiameter, TextureAtlas.CONCRETE1, TextureAtlas.FLOWER_TILE);
        
        // Palm object
        tunnelOGL3DObject_ = new OGL3DObject(wb_.enableTexturing_);
        objects3DVector_.add(tunnelOGL3DObject_);
        tunnelOGL3DObject_.setStartIndex(startIndex);
        tunnelOGL3DObject_.setEndIndex(wb_.getNumVertexAdded());
    }

    /**
     * Builds the long tunnel with its collision boxes and floor, configures tb_ for a second
     * tunnel at z=-700, then merges tb_'s boxes and objects into this class's lists. With
     * GAME_X_LENGTH 700 the first tunnel is centred at z=-34300.
     */
    public void buildFlyingFighterTerrain(final Vector heightMaps) throws Exception
    {
	    // 1. Builds tunnel
	    wb_.getNumVertexAdded();
        buildTunnelZParallel( 0, GAME_Y_LENGTH/2+DEFAULT_Y_HEIGHT_,-(GAME_X_LENGTH/2)*98.0f,  GAME_X_LENGTH, GAME_Y_LENGTH, GAME_Z_LENGTH, boxPolygons_);
        buildTunnelZParallel( 0, GAME_Y_LENGTH/2+DEFAULT_Y_HEIGHT_,-(GAME_X_LENGTH/2)*2.0f,  GAME_X_LENGTH, GAME_Y_LENGTH);
        
        // Save boxPolygons
        boxPolygons_.addAll(tb_.boxPolygons_);
        
        // Save tunnel objects into OGL3D vector objects
        objects3DVector_.addAll(tb_.objects3DVector_);
	}


    /**
     * Converts an editor box to a scaled CollisionBox, swapping axes: editor Z becomes world Y and
     * editor Y becomes world Z, all times WORLD_FACTOR. At 90 or 270 degrees the X and Y lengths
     * trade places, since the footprint turns a quarter. Angles match within 1e-6, so any other
     * value, including 360 or -90, throws.
     */
    public  CollisionBox getCollisionBox(final float WORLD_FACTOR, final EditorBox e) throws Exception
    {
        // Only rotations of 0, 90, 180 and 270 degrees around the Z-Axis are supported
        double DOUBLE_ACCURACY=0.000001;
        CollisionBox collisionBox;
        if((ComparisonUtilities.areDoubleEqual(0, e.getZAngle(), DOUBLE_ACCURACY))||
           (ComparisonUtilities.areDoubleEqual(180, e.getZAngle(), DOUBLE_ACCURACY)))
        {
            collisionBox=new CollisionBox(e.getXc()*WORLD_FACTOR, e.getZc()*WORLD_FACTOR, e.getYc()*WORLD_FACTOR, 
                                        e.getXLength()*WORLD_FACTOR, e.getZLength()*WORLD_FACTOR, e.getYLength()*WORLD_FACTOR);
        }
        else if((ComparisonUtilities.areDoubleEqual(90, e.getZAngle(), DOUBLE_ACCURACY))||
                (ComparisonUtilities.areDoubleEqual(270, e.getZAngle(), DOUBLE_ACCURACY)))
        {
            collisionBox=new CollisionBox(e.getXc()*WORLD_FACTOR, e.getZc()*WORLD_FACTOR, e.getYc()*WORLD_FACTOR, 
                                        e.getYLength()*WORLD_FACTOR, e.getZLength()*WORLD_FACTOR, e.getXLength()*WORLD_FACTOR);            
        }  
        else
        {
            throw new Exception("Not implemented.");
        }
        return collisionBox;
    }

    /**
     * Returns the same list instance the constructor filled, not a copy.
     */
    @Override
    public Vector get3DObjects()
    {
        return objects3DVector_;
    }
    /**
     * This getter and the three after it return the builder's own arrays, not copies.
     */
    @Override
    public float[] getColorArray()
    {
        return wb_.colors_;
    }

    @Override
    public float[] getTextureArray()
    {
        return wb_.textureCoordinates_;
    }

    @Override
    public float[] getVertexArray()
    {
        return wb_.vertices_;
    }

    @Override
    public short[] getIndexArray()
    {
        return wb_.indicies_;
    }

    @Override
    public int getNumVertexAdded() throws Exception
    {
        return wb_.getNumVertexAdded();
    }

    @Override
    public WorldBuilder getWorldBuilder() throws Exception
    {
        return wb_;
    }
    
    /**
     * Same list as boxPolygons_, holding the tunnel wall boxes and those merged from tb_.
     */
    public Vector getIPolygons()
    {
        return boxPolygons_;
    }
    
    /**
     * For each row of m, picks the orientation, centres the road midway between its two grid
     * points scaled by 420, and shortens each end that meets a road of the other orientation.
     * Example: row 0, (5,4)-(7,4) with offsets -7 and -5, gives xc=-420, zc=-420 and length 840;
     * nodes 1 and 2 both meet vertical rows, so length becomes 693 and xc returns to -420.
     */
    public void buildRoads(final int m[][], final int numDevices, int xoffset, int yoffset,int zoffset) throws Exception
    {
        Log.printMsg("buildRoads()");
        Log.printMsg("numDevices="+numDevices);
        
        // This is the height where we will put the road in the Y coordinate 
        float y=7;
        
        final float STREET_LENGTH=ROAD_STANDARD_LENGTH;
        float roadLength;
        
        // Adjust:
        //      - Horis units from NENDA --> NENDB
        //      - Vertical units from nendA --> nendB
        float xc, zc;
        
        // Junction clearance is 1.5 street widths (147): each crossing end loses half of it (73.5)
        // and the centre moves a quarter (36.75) away from that end, keeping the other end fixed.
        float streetWidth=URBAN_CITY_STREET_WIDTH*1.5f;

        for(int i=0 ; i<numDevices; i++)
        {
            Log.printMsg("i="+i+" x1="+m[i][X1_POS]+", y1="+m[i][Y1_POS]+", x2="+m[i][X2_POS]+", y2="+m[i][Y2_POS]);
            // Rows whose X differ are horizontal; rows with equal X, including a zero-length row,
            // take the vertical branch.
            if(isHoris(m[i][X1_POS],m[i][X2_POS])==1)
            { //+++++++++++++++++ H O R I S O N T A L ++++++++++++++++
                // Street measures are given including the length of the street
                xc=(m[i][X1_POS]+xoffset+(m[i][X2_POS]-m[i][X1_POS])/2f)*STREET_LENGTH;
                // The m Y coordinate maps to world Z.
                zc=(m[i][Y1_POS]+zoffset)*STREET_LENGTH;

                roadLength=2*STREET_LENGTH;
                if(isIntersection(i, m, numDevices, true))
                {
                    roadLength=roadLength-streetWidth/2;                   
                    // Node A is the left end, so trimming it moves the centre toward node B.
                    xc=xc+streetWidth/4;
                    Log.printMsg("Horis NENDA");
                }
                if(isIntersection(i, m, numDevices, false))
                {
                    roadLength=roadLength-streetWidth/2;
                    xc=xc-streetWidth/4;
                    Log.printMsg("Horis NENDB");
                }

                // One building per side along the X road.
                buildXRoadPositive(xc, y, zc, 1,roadLength);
            }
            else
            { //+++++++++++++++++ V E R T I C A L ++++++++++++++++
                // Vertical rows keep X and take their centre midway between Y1 and Y2, mapped to
                // world Z.
                xc=(m[i][X1_POS]+xoffset)*STREET_LENGTH;
                zc=(m[i][Y1_POS]+zoffset+(m[i][Y2_POS]-m[i][Y1_POS])/2f)*STREET_LENGTH;
                roadLength=2*STREET_LENGTH;
                if(isIntersection(i, m, numDevices, true))
                {
                    roadLength-= streetWidth/2;
                    zc+= streetWidth/4;
                    Log.printMsg("Vert NENDA");
                }
                
                if(isIntersection(i, m, numDevices, false))
                {
                    roadLength-=streetWidth/2;
                    zc-=streetWidth/4;
                    Log.printMsg("Vert NENDB");
                }

                buildZRoadPositive(xc, y, zc, 1,  roadLength);
            }
        }
	}
	
    /**
     * True when the chosen end node of row i is also an end, A or B, of another row with the other
     * orientation. A row continuing in the same direction through that node does not count, and
     * the scan stops at the first match. Example: row 0's node 1 is node A of row 1, which is
     * vertical, so it returns true.
     */
    public boolean isIntersection(int i,final int m[][], final int numDevices, boolean isNENDA)
    {
        int nenda=0;
        if(isNENDA) nenda=m[i][NENDA_POS];
        else nenda=m[i][NENDB_POS];

        int horisCurrent,horisNext;
        int nenda_,nendb_;
        horisCurrent=isHoris(m[i][X1_POS],m[i][X2_POS]);

        boolean intersection=false;
        for(int j=0 ; j<numDevices; j++)
        {
            // Skips the row itself so its own node ids never match.
            if(i==j) continue;

            // Check both node A's
            nenda_=m[j][NENDA_POS];
            nendb_=m[j][NENDB_POS]; // node B
            
            // Is nodeA equals nodeB
            if((nenda==nenda_)||(nenda==nendb_))
            {
                // Does the other road have a different orientation ?
                horisNext=isHoris(m[j][X1_POS],m[j][X2_POS]);
                if(horisCurrent!=horisNext)
                {
                    intersection=true;
                    break;
                }
            }
        }

        return intersection;
    }

	////////////////////////////+++++++++++++++++++++++++
	public static int isHoris(final int x1, final int x2)
	{//Horizontal is 1
		// Returns 1 for horizontal and 0 for vertical; callers only compare these values with each
		// other.
		return (x1!=x2)?1:0;
	}
		
	/**
	 * Builds an X-running road of street width 98, then a building row on each side, offset along
	 * Z by 3 sidewalk widths plus half the zLength field (73.5+35=108.5 with the constructor's
	 * values). Buildings take roadLength as width and the yLength field as height.
	 */
	public void buildXRoadPositive(float xc, float yc, float zc, int numberOfBuildings, float roadLength) throws Exception
	{
		// *** Street ***
        roadBuilder_.buildXRoad(xc, yc, zc, roadLength, URBAN_CITY_STREET_WIDTH,
                URBAN_CITY_SIDE_WALK_HEIGHT, 
                URBAN_CITY_SIDE_WALK_WIDTH_FOR_STREET,numberOfBuildings,
                TextureAtlas.FLOWER_TILE,TextureAtlas.CONCRETE1);

        // *** Right Side ***
        houseBuilder_.buildBuildingOnXRoadRightSide(xc, yc+URBAN_CITY_SIDE_WALK_HEIGHT*1,  zc+(URBAN_CITY_SIDE_WALK_WIDTH_FOR_STREET*3+zLength/2), roadLength,yLength,zLength,
                TextureAtlas.EXPLOSION47,TextureAtlas.CONCRETE1,numberOfBuildings);
        
        // *** Left Side ***
        houseBuilder_.buildBuildingOnXRoadLeftSide(xc, yc+URBAN_CITY_SIDE_WALK_HEIGHT*1,zc-(URBAN_CITY_SIDE_WALK_WIDTH_FOR_STREET*3+zLength/2), roadLength,yLength,zLength,
                TextureAtlas.EXPLOSION47,numberOfBuildings);
	}

    /**
     * Draws trunk and leaves around the origin, then moves only the vertices added since
     * startIndex to (xc, yc, zc) by applying the gl_ matrix to wb_.vertices_. Resetting to
     * identity first keeps earlier transforms out of this one.
     */
    public void buildPalm(float xc, float yc, float zc, float leafWidth,float trunkLength, float leafLength,
            float trunkDiameter, Texture trunkTexture, Texture leafTexture) throws Exception
    {
        final int startIndex=wb_.getNumVertexAdded();

        // Build trunk
        buildPalmTrunk(0, 0, 0, trunkDiameter, trunkLength, trunkTexture);

        // Build leafs
        buildPalmLeafs(0, trunkLength/2, 0, leafWidth, leafLength, leafTexture);

        // Translate the palm to its correct xc, yc, zc-coordinates
        gl_.glLoadIdentity();
        gl_.glTranslatef(xc, yc, zc);
        
        // Apply transformations
        gl_.applyTransformations(wb_.vertices_, startIndex, wb_.getNumVertexAdded());
    }

    /**
     * The cylinder radius is half the trunk diameter.
     */
    public void buildPalmTrunk(float xc, float yc, float zc, float trunkDiameter, float root_length, Texture trunkTexture) throws Exception
    {
        // Draw trunk as a cylinder
        wb_.drawCilinderWithTextures(xc, yc, zc, trunkDiameter/2, root_length, 6, trunkTexture);
    }

    /**
     * Two rings of four leaves around the Y axis: the first at 0, 90, 180 and 270 degrees with
     * every segment bent -30, the second turned 45 degrees further with -60 bends. Each leaf is
     * centred half a leaf length ahead on Z, so it starts at zc and reaches outward before its Y
     * rotation.
     */
    public void buildPalmLeafs(float xc, float yc, float zc, float leaftWidth,float leafLength,
                                Texture leafTexture) throws Exception
    {
        float[] xAngles=new float[3];
        
        // Covexes
        xAngles[0]=-30; xAngles[1]=-30; xAngles[2]=-30;;
        // Without an angle argument this first leaf keeps its unrotated direction.
        drawXZLeaf(xc, yc, zc+leafLength/2, leaftWidth, leafLength, xAngles, leafTexture);
        drawXZLeaf(xc, yc, zc+leafLength/2, leaftWidth, leafLength, xAngles, leafTexture,90);
        drawXZLeaf(xc, yc, zc+leafLength/2, leaftWidth, leafLength, xAngles, leafTexture,180);
        drawXZLeaf(xc, yc, zc+leafLength/2, leaftWidth, leafLength, xAngles, leafTexture,270);
        
        // Concave
        float r=45f;
        xAngles[0]=-60; xAngles[1]=-60; xAngles[2]=-60;;
        drawXZLeaf(xc, yc, zc+leafLength/2, leaftWidth, leafLength, xAngles, leafTexture,0+r);
        drawXZLeaf(xc, yc, zc+leafLength/2, leaftWidth, leafLength, xAngles, leafTexture,90+r);
        drawXZLeaf(xc, yc, zc+leafLength/2, leaftWidth, leafLength, xAngles, leafTexture,180+r);
        drawXZLeaf(xc, yc, zc+leafLength/2, leaftWidth, leafLength, xAngles, leafTexture,270+r);
    }
    
    
    /**
     * Draws a leaf, then rotates only its new vertices by yAngle about the Y axis through the
     * world origin, so the leaf has to be drawn around that origin to fan out around the trunk.
     */
    public void drawXZLeaf(float xc, float yc, float zc, float xLength, float zLength, float[] xAngles,
                                Texture leafTexture,float yAngle) throws Exception
    {
        final int startIndex=wb_.getNumVertexAdded();
        drawXZLeaf(xc, yc, zc, xLength, zLength, xAngles, leafTexture);
        gl_.glLoadIdentity();
        gl_.glRotatef(yAngle, 0, 1, 0);
        gl_.applyTransformations(wb_.vertices_, startIndex, wb_.getNumVertexAdded());
    }

    
    /**
     * Builds a bent strip: n angles give n+1 cross-pairs of vertices along Z and n quads. The
     * pairs are laid flat at height yc, each one is turned about an X-parallel line through the
     * previous pair, and consecutive pairs are joined into textured quads.
     */
    public void drawXZLeaf(float xc, float yc, float zc, float xLength, float zLength, float[] xAngles,
                                Texture leafTexture) throws Exception
    {
        // Check xAngles
        if(xAngles==null) throw new Exception("angles cannot be null.");
        // With zero angles there would be no segment to divide zLength by.
        if(xAngles.length<=0) throw new Exception("angles size must be >0");

        // Pairs of vertices across the leaf, one pair per segment border
        float[] segments=new float[xAngles.length*6+6];

        // Divide the surface into segmentSize rectangles
        final int segmentSize=xAngles.length;
        float x1,x2;
        float x3,x4;
        float y1,y2;
        float y3,y4;
        float z1,z2;
        float z3,z4;
        x1=xc-xLength/2;
        x2=xc+xLength/2;
        // Example from buildPalmLeafs: 3 angles, leafLength 10.5 and zc 5.25 give zDelta 3.5,
        // pairs at z = 0, 3.5, 7 and 10.5, and a 24-float array.
        float zDelta=zLength/segmentSize;
        float zr=zc-zLength/2;
        int j=0;
        boolean first=true;
        final int size=segments.length;
        // The first pass writes two pairs (12 floats) and later passes one (6), so i jumps by j
        // each time and the loop ends exactly at size. Only the first pair stores the x1 side
        // before the x2 side; every later pair stores x2 then x1.
        for(int i=0;i<size;i++)
        {
            j=0;
            if(first)
            {
                first=false;
                segments[i+j]=x1; j++;
                segments[i+1]=yc; j++;
                segments[i+2]=zr; j++;

                segments[i+3]=x2; j++;
                segments[i+4]=yc; j++;
                segments[i+5]=zr; j++;
            }
            segments[i+j]=x2; j++;
            segments[i+j]=yc; j++;
            segments[i+j]=zr+zDelta; j++;

            segments[i+j]=x1; j++;
            segments[i+j]=yc; j++;
            segments[i+j]=zr+zDelta;j++;
            // Stops a pass from writing past the array; ending exactly at size is allowed.
            if((i+j)>size)
                throw new Exception("1: i+j="+(i+j)+" should not be greater than size="+size);
            // j-1 because the for loop adds the last 1.
            i+=j-1; // Use the previous increment
            zr+=zDelta;
        }


        // Now apply rotations
        int segmentArraySize=xAngles.length;
        // Each pair takes 6 floats, so pair i starts at i*6 and pair i+1 at i*6+6.
        int segmentCount=6;
        float rx,ry,rz;
                
        // We must apply only a translation to place the beginning of each X-Rotation at the origin
        rx=0;
        // For each angle, the whole array is shifted so the first vertex of pair i has y and z of
        // 0, pair i+1 is rotated about the X axis by xAngles[i], and the array is shifted back. X
        // needs no shift because this rotation leaves x unchanged.
        for(int i=0;i<segmentArraySize;i++)
        {
            // Translate to origin
            ry=segments[i*segmentCount+1];
            rz=segments[i*segmentCount+2];
            translateZ(segments, i*segmentCount, -rx, -ry,-rz);

            // Rotate the next pair of vertices
            applyRotationsToAllVerticesAtOffset(segments, i*segmentCount+segmentCount, xAngles[i]);

            // Translate to original position
            translateZ(segments, i*segmentCount,  rx , ry, rz);
        }
        // Overwritten before use: the first pass reads both rows from the array.
        x3=0; y3=0; z3=0;
        x4=0; y4=0; z4=0;
        first=true;
        // Each pass draws one quad between the previous row and the next. The previous row's x4
        // and x3 points become the new first and second corners, so every quad keeps x1-side,
        // x2-side, x2-side, x1-side order despite the reversed storage of later pairs.
        for(int i=0;i<size;i++)
        {
            j=0;       
            if(first)
            {
                // Draw only the first time
                first=false;
                x1=segments[i+j]; j++;
                y1=segments[i+1]; j++;
                z1=segments[i+2]; j++;    
                x2=segments[i+3]; j++;
                y2=segments[i+4]; j++;
                z2=segments[i+5]; j++;
            }
            else
            {
                // Save old points at next row
                x1=x4;
                y1=y4;
                z1=z4;
                x2=x3;
                y2=y3;
                z2=z3;
            }
            
            x3=segments[i+j]; j++;
            y3=segments[i+j]; j++;
            z3=segments[i+j]; j++;

            x4=segments[i+j]; j++;
            y4=segments[i+j]; j++;
            z4=segments[i+j]; j++;
            if((i+j)>size)
                throw new Exception("2: i+j="+(i+j)+" should not be greater than size="+size);
            i+=j-1;

            wb_.drawPlaneWithTextures(x1,y1,z1, x2,y2,z2,
                x3,y3,z3, x4,y4,z4,
                0,0, 1,0, 1,1, 0,1);
        }

    }

    /**
     * Scratch arrays shared by rotate and applyRotationsToAllVerticesAtOffset; calls on one
     * instance must not interleave across threads.
     */
    float tempVector[]=new float[4];
    float worldMatrix_[]=new float[16];
    float tempResultVector[]=new float[4];
    /**
     * Builds a rotation about the X axis from identity and applies it to the two vertices at
     * offset and offset+3, one cross-pair of a leaf.
     */
    public void applyRotationsToAllVerticesAtOffset(float[] vertices,int offset, float xAngle) throws Exception
    {
        MatrixUtilities.getIdentityMatrix(worldMatrix_,4);
        MatrixUtilities.getRotationMatrix(xAngle, 1,0,0, worldMatrix_);

        // Apply rotations
        rotate(vertices, offset, worldMatrix_);
        rotate(vertices, offset+3, worldMatrix_);
    }
    
    /**
     * Shifts every (x, y, z) triple of the array by the deltas, from index 0 on; the body advances
     * i twice and the loop once, so the array length must be a multiple of 3.
     */
    public void translateZ(float[] vertices,int start, float xDelta, float yDelta, float zDelta) throws Exception
    {
        int size=vertices.length;

        // Translate every vertex of the array
        for(int i=0;i<size;i++)
        {
            vertices[i]+=xDelta; i++;
            vertices[i]+=yDelta; i++;
            vertices[i]+=zDelta;
            if(i>size) throw new Exception("i="+i+" cannot be greater than size="+size);
        }
    }

    /**
     * Treats the vertex as the row vector (x, y, z, 1), multiplies it by the 4x4 matrix and writes
     * x, y and z back in place; the fourth result value is dropped.
     */
    public void rotate(float[] vertices,int start, float[] worldMatrix_) throws Exception
    {

        // Ge the point to rotate
        tempVector[0]=vertices[start];
        tempVector[1]=vertices[start+1];
        tempVector[2]=vertices[start+2];
        tempVector[3]=1;

        MatrixUtilities.multiplyMatrix(tempVector,1,4, worldMatrix_,4,4,
                                        tempResultVector);

        vertices[start+0]=tempResultVector[0];
        vertices[start+1]=tempResultVector[1];
        vertices[start+2]=tempResultVector[2];
        
        if((start+2)>vertices.length) throw new Exception("start+2="+(start+2)+" cannot be greater than vertices.length="+vertices.length);
    }



    /**
     * Has an empty body, so nothing is released.
     */
    public void releaseData() throws Exception
    {
    }
}
