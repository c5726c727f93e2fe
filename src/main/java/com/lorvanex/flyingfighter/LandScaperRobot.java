/*
 * Spawns scenery and enemies ahead of the player on a grid whose cell size is a third of the tree
 * width. The game calls updatePosition each frame. It advances the robot's z position and runs the
 * next scripted command from GameAnimation once the previous command's delay has run out. While
 * planting is switched on, it also places scenery at randomly spaced z intervals. Commands and
 * automatic planting both end in the spawn methods, which reuse an object from Pool when one is
 * there and otherwise create one up to a cap, registering new objects in the caller's collision,
 * column and drawing vectors. deactivatePlant hands objects back to the pool for later spawns.
 */
package com.lorvanex.flyingfighter;

import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.Pool;
import com.lorvanex.util.Random;

public class LandScaperRobot
{
	/**
	 * Caps how many fighters and asteroids are ever created with new, counted together through
	 * attackers_; pooled reuses do not count against it.
	 */
	public final static int MAXIMUM_ATTACKERS = 20;
	/**
	 * Caps how many Column objects plant creates with new, counted through numberPlants_.
	 */
	public final static int MAXIMUM_PLANTS = 20;
	/**
	 * Forward z speed given to every fighter this class spawns.
	 */
	public final static double Z_VELOCITY = 350.0;
	
	/**
	 * Bounds passed to random_ when choosing the gap in cells before the next automatic plant.
	 */
	private static int MINIMUM_Z_DIFFERENCE = 5;
	private static int MAXIMUM_Z_DIFFERENCE = 15;
	private static int MINIMUM_ATTACKER_Z_DIFFERENCE = 50;
	private static int MAXIMUM_ATTACKER_Z_DIFFERENCE = 100;
	public final Random random_ = new Random();
	/**
	 * activeAttackers_ goes up on every successful spawn and down in deactivatePlant, so it tracks
	 * spawned objects not yet returned.
	 */
	public int lastPlantZIndex_ = 0, lastAttackerZIndex_ = 0, activeAttackers_;
	private double yPos_, zPos_, zVelocity_, xRoadWidth_;
	/**
	 * Grid cell edge in world units; every index in this class is a world coordinate divided by
	 * this and truncated to int, and multiplied by it to go back.
	 */
	float cellSize_ = (float) Game3DWorldBuilder.TREE_DIMENSIONS.X/3.0f;
	public GameAnimation gameAnimation_ = new GameAnimation();
	/**
	 * Gap in z cells required before the next automatic plant; it starts at 10 and is redrawn
	 * after each plant.
	 */
	private long plantDifferenceZIndex_ = 10, attackerDifferenceZIndex_ = 50;
	public boolean created_ = false;
	/**
	 * Starts at 0, so the first command is fetched on the first update.
	 */
	private long commandDelayMilli_ = 0;

	/**
	 * Set and cleared by commands 2 and 3; updatePosition reads it to decide whether to plant each
	 * frame.
	 */
	boolean plantPlants_ = false, plantAttackers_ = false;

	/**
	 * attackers_ counts created instances, not live ones, and is shared by all fighter and
	 * asteroid factories.
	 */
	private int attackers_ = 0, numberPlants_ = 0;
	
	
	
	
	public LandScaperRobot(double yPos, double zPos, double xRoadWidth, double zVelocity)
	{
		zPos_ = zPos;
		yPos_ = yPos;
		zVelocity_ = zVelocity;
		xRoadWidth_ = xRoadWidth;
	}
	

	/**
	 * Resetting both last indices to 0 makes the next spacing check measure from index 0 rather
	 * than from the old position.
	 */
	public void setZPos(double zPos)
	{
		lastPlantZIndex_ = 0;
		lastAttackerZIndex_ = 0;
		zPos_ = zPos;
	}
		
	/**
	 * Marks the object inactive and returns it to the pool; activeAttackers_ drops only for an
	 * AnimatedColumn that Pool.add accepted, so a rejected add leaves the count unchanged.
	 */
	public void deactivatePlant(Column column) throws Exception {
		column.setIsActive(false);
		boolean added = Pool.add(column);
		if (column instanceof AnimatedColumn && added)
			activeAttackers_--;		
	}

	/**
	 * Returns true only when the current command is 17; the caller gets false on every other
	 * frame.
	 */
	public boolean updatePosition(double deltaTimeMilli, Vector boxPolygons, Vector columns, Vector drawableObjects, CollisionBox player) throws Exception 
	{
		// deltaTimeMilli is in milliseconds and zVelocity_ in units per second; for example a
		// velocity of -200 over 50 ms moves zPos_ by -10.
		zPos_ += (zVelocity_*deltaTimeMilli)/1000.0;
		
		int zIndex = getCurrentZIndex();

		if (commandDelayMilli_ <= 0)
		{
			// A command id of -1 runs nothing and leaves the command index where it is, so the
			// same command is fetched again next frame.
			Command command = gameAnimation_.getCurrentCommandId();

			// command 17 finishes the game
			if (command.commandId_ == 17)
			{
				return true;
			}

			else if (command.commandId_ != -1)
			{
				executeCommand(command, player, boxPolygons, columns, drawableObjects);
				// The index is advanced before the new delay is read, so the delay comes from the
				// next command and must pass before that command runs.
				gameAnimation_.incrementCommandIndex();
				commandDelayMilli_ = gameAnimation_.getCurrentCommandDelay();
			}
		}
		else
		{
			// The delay only counts down on frames where no command ran.
			commandDelayMilli_ -= deltaTimeMilli;
		}
		if (plantPlants_)
		{
			plant(player.x_,zIndex,boxPolygons, columns, drawableObjects);
		}
		return false;
	}
	
	public void executeCommand(Command command, CollisionBox player, Vector boxPolygons, Vector columns, Vector drawableObjects) throws Exception
	{
		int zIndex = getCurrentZIndex();
		// Player position is converted to cell indices by truncating division by cellSize_.
		int playerXIndex = (int) (player.x_/cellSize_);
		int playerYIndex = (int) (player.y_/cellSize_);
		int playerZIndex = (int) (player.z_/cellSize_);
		// Spawns are placed 200 cells before the player's z index.
		int zIndexOffset = 200;
		int xIndex = getGausianXIndex() + playerXIndex;
		
		switch (command.commandId_)
		{
			
			case 2:
				plantPlants_ = true;
				break;
				
			case 3:
				plantPlants_ = false;
				break;
				
			case 4:
				plantAttackers_ = true;
				break;
				
			case 5:
				plantAttackers_ = false;
				break;
				
			case 11:
				break;

			case 16:
				// Commands 16, 15 and 21 place a tree-sized object of type 1, 5 or 7 through the
				// overload that also moves lastPlantZIndex_.
				plant(playerXIndex, zIndex-zIndexOffset, boxPolygons, columns, drawableObjects, Game3DWorldBuilder.TREE_DIMENSIONS, 1);
				break;
				
			case 15:
				plant(playerXIndex, zIndex-zIndexOffset, boxPolygons, columns, drawableObjects, Game3DWorldBuilder.TREE_DIMENSIONS, 5);
				break;
					
			case 21:
				plant(playerXIndex, zIndex-zIndexOffset, boxPolygons, columns, drawableObjects, Game3DWorldBuilder.TREE_DIMENSIONS, 7);
				break;
				
			case 20:
				// The asteroid starts 10 cells to the player's left and 30 cells above.
				createStraightLineAsteroid(playerXIndex-10, playerYIndex + 30, playerZIndex - zIndexOffset, boxPolygons, columns, drawableObjects);
				break;
				
			case 12:
				createStraightLineFighterIndex(playerXIndex, playerYIndex, (int) (playerZIndex-zIndexOffset), boxPolygons, columns, drawableObjects, 0.175f);
				break;
				
			case 28:
				// Commands 28 and 30 take x and y in world units straight from the command; only z
				// is derived from the player, converted back from cells to world units.
				createStraightLineFighterActualPos((float) command.x_, (float) command.y_, (playerZIndex*cellSize_-zIndexOffset*cellSize_), boxPolygons, columns, drawableObjects, 0.175f);
				break;
								
			case 14:
				createStraightLineFlightOf3Fighters(playerXIndex, playerYIndex, (int) (playerZIndex-zIndexOffset), boxPolygons, columns, drawableObjects, 0.175f);
				break;
				
			case 13:
				createStraightLineSquadronOf3Flights(playerXIndex, playerYIndex, (int) (playerZIndex-zIndexOffset), boxPolygons, columns, drawableObjects, 0.175f);
				break;
				
				
			case 29:
				
				createStraightLineLeftTurnFighterIndex(playerXIndex, playerYIndex, (int) (playerZIndex-zIndexOffset), boxPolygons, columns, drawableObjects, 0.175f);
				break;
				
			case 31:
				createStraightLineRightTurnFighterIndex(playerXIndex, playerYIndex, (int) (playerZIndex-zIndexOffset), boxPolygons, columns, drawableObjects, 0.175f);
				break;
				
			case 32:
				createStraightLineUpTurnFighterIndex(playerXIndex, playerYIndex, (int) (playerZIndex-zIndexOffset), boxPolygons, columns, drawableObjects, 0.175f);
				break;
				
			case 30:
				createStraightLineWithTurnFighterActualPos((float) command.x_, (float) command.y_, (playerZIndex*cellSize_-zIndexOffset*cellSize_), boxPolygons, columns, drawableObjects, 0.175f, command.xND_, command.yND_, command.zND_);
				break;
				
			// Negative ids other than -1 fall through quietly, and unknown non-negative ids throw.
			default:
				if (command.commandId_ >= 0)
				{
					throw new Exception("CommandId="+command.commandId_+" not recognized.");
				}
				break;
		}
	}
	
	public void plant(double playerXPosition, int zIndex, Vector boxPolygons, Vector columns, Vector drawableObjects) throws Exception
	{
		
		// Plants only once the z index has fallen at least plantDifferenceZIndex_ below the last
		// plant; with last 0 and gap 10, index -9 is skipped and -10 plants. Moving toward larger
		// z never satisfies this.
		if (zIndex == lastPlantZIndex_ || lastPlantZIndex_ - zIndex < plantDifferenceZIndex_)
		{
			return;
		}
		// The next gap is drawn before planting, so spacing varies from one plant to the next.
		plantDifferenceZIndex_ = random_.random(MINIMUM_Z_DIFFERENCE, MAXIMUM_Z_DIFFERENCE);
		lastPlantZIndex_ = zIndex;
	
		int playerXIndex = (int) (playerXPosition/cellSize_);
		
		// The plant lands at the player's column plus a centre-weighted offset across the road.
		int xIndex = getGausianXIndex() + playerXIndex;
	
		// Picks tree, roman column or asteroid sizes with types 1, 5 and 6; any other value from
		// random_ plants nothing.
		long random = random_.random(1, 3);
		
		if (random == 1)
		{
			plant(xIndex, zIndex ,Game3DWorldBuilder.TREE_DIMENSIONS, 1, boxPolygons, columns, drawableObjects);
		}
		
		else if (random == 2)
		{
			plant(xIndex, zIndex, Game3DWorldBuilder.ROMAN_COLUMN_DIMENSIONS, 5, boxPolygons, columns, drawableObjects);				
		}
		else if (random == 3)
		{
			plant(xIndex, zIndex, Game3DWorldBuilder.ASTEROID_DIMENSIONS, 6, boxPolygons, columns, drawableObjects);				
		}
	}

	
	public void plant(int playerXIndex, int zIndex, Vector boxPolygons, Vector columns, Vector drawableObjects, Vector3D dimensions, int plantType) throws Exception
	{
		
		// Setting lastPlantZIndex_ here also delays automatic planting. With a command at index
		// z0, last becomes z0-200, so the index must fall to z0-200 minus the gap before the next
		// automatic plant.
		lastPlantZIndex_ = zIndex;

		int xIndex = getGausianXIndex() + playerXIndex;

		plant(xIndex, zIndex ,dimensions, plantType, boxPolygons, columns, drawableObjects);
	}

	public void updatePositionOld(double deltaTimeMilli, Vector boxPolygons, Vector columns, Vector drawableObjects, float playerXPosition, float playerZPosition) throws Exception 
	{
		zPos_ += (zVelocity_*deltaTimeMilli)/1000.0;
		
		int zIndex = getCurrentZIndex();
		if (zIndex != lastPlantZIndex_ && lastPlantZIndex_ - zIndex >= plantDifferenceZIndex_)
		{
			plantDifferenceZIndex_ = random_.random(MINIMUM_Z_DIFFERENCE, MAXIMUM_Z_DIFFERENCE);
			lastPlantZIndex_ = zIndex;
			int playerXIndex = (int) (playerXPosition/cellSize_);
			
			int xIndex = getGausianXIndex() + playerXIndex;
		
			long random = random_.random(1, 2);
			
			if (random == 1)
			{
			}
			
			else if (random == 2)
			{
			}
		}
		
		if (zIndex != lastAttackerZIndex_ && lastAttackerZIndex_ - zIndex >= attackerDifferenceZIndex_)
		{
			attackerDifferenceZIndex_ = random_.random(MINIMUM_ATTACKER_Z_DIFFERENCE, MAXIMUM_ATTACKER_Z_DIFFERENCE);
			lastAttackerZIndex_ = zIndex;
			int playerXIndex = (int) (playerXPosition/cellSize_);
			int playerZIndex = (int) (playerZPosition/cellSize_);
			
			int xIndex = getGausianXIndex() + playerXIndex;
		
			long random = random_.random(1, 4);
			
			if (random == 1)
			{
			}		
		
			else if (activeAttackers_ > 1)
			{
				
			}
		}
	}


	/**
	 * Spawns a leader and two wingmen 6 cells to each side and 6 cells further along negative z.
	 * Each call may return null at the cap, which is ignored here.
	 */
	public void createStraightLineFlightOf3Fighters(int xIndex, int yIndex, int zIndex, Vector boxPolygons, Vector columns, Vector drawableObjects, float paremtrizedVelocity) throws Exception
	{		
		int deltaXIndex = 6;
		int deltaZIndex = 6;
		
		createStraightLineFighterIndex(xIndex, yIndex, zIndex, boxPolygons, columns, drawableObjects, paremtrizedVelocity);
		createStraightLineFighterIndex(xIndex - deltaXIndex, yIndex, zIndex - deltaZIndex, boxPolygons, columns, drawableObjects, paremtrizedVelocity);
		createStraightLineFighterIndex(xIndex + deltaXIndex, yIndex, zIndex - deltaZIndex, boxPolygons, columns, drawableObjects, paremtrizedVelocity);
	}


	/**
	 * Three flights 12 cells apart in the same arrow shape, up to nine fighters in total.
	 */
	public void createStraightLineSquadronOf3Flights(int xIndex, int yIndex, int zIndex, Vector boxPolygons, Vector columns, Vector drawableObjects, float paremtrizedVelocity) throws Exception
	{		
		int deltaXIndex = 12;
		int deltaZIndex = 12;
		
		createStraightLineFlightOf3Fighters(xIndex, yIndex, zIndex, boxPolygons, columns, drawableObjects, paremtrizedVelocity);
		createStraightLineFlightOf3Fighters(xIndex - deltaXIndex, yIndex,zIndex - deltaZIndex, boxPolygons, columns, drawableObjects, paremtrizedVelocity);
		createStraightLineFlightOf3Fighters(xIndex + deltaXIndex, yIndex, zIndex - deltaZIndex, boxPolygons, columns, drawableObjects, paremtrizedVelocity);
	}

	
	public StraightLineFighter createStraightLineFighterIndex(int xIndex, int yIndex, int zIndex, Vector boxPolygons, Vector columns, Vector drawableObjects, float paremtrizedVelocity) throws Exception
	{
		
		// Row indices of 1 or less are raised to 3 before conversion to world units.
		if (yIndex <= 1)
		{
			yIndex = 3;
		}
		
		return createStraightLineFighterActualPos(xIndex*cellSize_, yIndex*cellSize_, zIndex*cellSize_, boxPolygons, columns, drawableObjects, paremtrizedVelocity);
	}

	/**
	 * The three turn variants differ only in the direction vector passed on: -1 on x for left, +1
	 * on x for right, 0.5 on y for up.
	 */
	public StraightLineWithTurnFighter createStraightLineLeftTurnFighterIndex(int xIndex, int yIndex, int zIndex, Vector boxPolygons, Vector columns, Vector drawableObjects, float paremtrizedVelocity) throws Exception
	{
		
		if (yIndex <= 1)
		{
			yIndex = 3;
		}
		
		return createStraightLineWithTurnFighterActualPos(xIndex*cellSize_, yIndex*cellSize_, zIndex*cellSize_, boxPolygons, columns, drawableObjects, paremtrizedVelocity, -1.0, 0.0, 0.0);
	}

	public StraightLineWithTurnFighter createStraightLineRightTurnFighterIndex(int xIndex, int yIndex, int zIndex, Vector boxPolygons, Vector columns, Vector drawableObjects, float paremtrizedVelocity) throws Exception
	{
		
		if (yIndex <= 1)
		{
			yIndex = 3;
		}
				
		return createStraightLineWithTurnFighterActualPos(xIndex*cellSize_, yIndex*cellSize_, zIndex*cellSize_, boxPolygons, columns, drawableObjects, paremtrizedVelocity, 1.0, 0.0, 0.0);
	}

	public StraightLineWithTurnFighter createStraightLineUpTurnFighterIndex(int xIndex, int yIndex, int zIndex, Vector boxPolygons, Vector columns, Vector drawableObjects, float paremtrizedVelocity) throws Exception
	{
		
		if (yIndex <= 1)
		{
			yIndex = 3;
		}
				
		return createStraightLineWithTurnFighterActualPos(xIndex*cellSize_, yIndex*cellSize_, zIndex*cellSize_, boxPolygons, columns, drawableObjects, paremtrizedVelocity, 0.0, .5, 0.0);
	}
	
	public StraightLineFighter createStraightLineFighterActualPos(float xPos, float yPos, float zPos, Vector boxPolygons, Vector columns, Vector drawableObjects, float paremtrizedVelocity) throws Exception
	{

		// A pooled fighter is already in the three vectors, so only a newly created one is added.
		// Returns null when the pool is empty and the cap is reached.
		StraightLineFighter column = (StraightLineFighter) Pool.remove(StraightLineFighter.class, 8887);
		if (column == null)
		{
			if (attackers_ >= MAXIMUM_ATTACKERS)
			{
				return null;
			}
			attackers_++;
			column = new StraightLineFighter();
			boxPolygons.add(column);
			columns.add(column);
			drawableObjects.add(column);
		}
		
		// Model faces negative z while velocity is +Z_VELOCITY on z.
		column.default3DModelDirection_.X = 0;
		column.default3DModelDirection_.Y = 0;
		column.default3DModelDirection_.Z = -1;
		
		column.setInitialPosition(xPos, yPos, zPos);
		column.setXLength((float) Game3DWorldBuilder.PLAYER_DIMENSIONS.X);
		column.setYLength((float) Game3DWorldBuilder.PLAYER_DIMENSIONS.Y);
		column.setZLength((float) Game3DWorldBuilder.PLAYER_DIMENSIONS.Z);
		
		
		column.velocity_.X = 0.0;
		column.velocity_.Y = 0.0;
		column.velocity_.Z = Z_VELOCITY;
		column.nextLevel_ = false;
		column.setIsActive(true);
		activeAttackers_++;
		return column;
	}
	
	public StraightLineWithTurnFighter createStraightLineWithTurnFighterActualPos(float xPos, float yPos, float zPos, Vector boxPolygons, Vector columns, Vector drawableObjects, float paremtrizedVelocity, double xND, double yND, double zND) throws Exception
	{
		Log.printDebugMsg("***************createStraightLineWithTurnFighterActualPos*************");
		// Unlike the plain fighter, a pooled turn fighter is reset before its fields are set
		// again.
		StraightLineWithTurnFighter column = (StraightLineWithTurnFighter) Pool.remove(StraightLineWithTurnFighter.class, 44456);
		if (column != null)
		{
			column.reset();
		}
		else
		{
			if (attackers_ >= MAXIMUM_ATTACKERS)
			{
				return null;
			}
			attackers_++;
			column = new StraightLineWithTurnFighter();
			boxPolygons.add(column);
			columns.add(column);
			drawableObjects.add(column);
		}
		
		column.default3DModelDirection_.X = 0;
		column.default3DModelDirection_.Y = 0;
		column.default3DModelDirection_.Z = -1;
		
		// The direction to turn toward, as given by the caller.
		column.newDirection_.X = xND;
		column.newDirection_.Y = yND;
		column.newDirection_.Z = zND;
		
		column.setInitialPosition(xPos, yPos, zPos);
		column.setXLength((float) Game3DWorldBuilder.PLAYER_DIMENSIONS.X);
		column.setYLength((float) Game3DWorldBuilder.PLAYER_DIMENSIONS.Y);
		column.setZLength((float) Game3DWorldBuilder.PLAYER_DIMENSIONS.Z);
		
		
		column.velocity_.X = 0.0;
		column.velocity_.Y = 0.0;
		column.velocity_.Z = Z_VELOCITY;
		column.nextLevel_ = false;
		column.setIsActive(true);
		activeAttackers_++;
		return column;
	}

	
	/**
	 * Shares the attackers_ cap with fighters, so asteroids and fighters together cannot exceed
	 * MAXIMUM_ATTACKERS new instances.
	 */
	public StraightLineAsteroid createStraightLineAsteroid(int xIndex, int yIndex, int zIndex, Vector boxPolygons, Vector columns, Vector drawableObjects) throws Exception
	{

		StraightLineAsteroid column = (StraightLineAsteroid) Pool.remove(StraightLineAsteroid.class, 1123);
		if (column == null)
		{
			if (attackers_ >= MAXIMUM_ATTACKERS)
			{
				return null;
			}
			attackers_++;
			column = new StraightLineAsteroid();
			boxPolygons.add(column);
			columns.add(column);
			drawableObjects.add(column);
		}
		
		column.default3DModelDirection_.X = 0;
		column.default3DModelDirection_.Y = 0;
		column.default3DModelDirection_.Z = -1;
		
		if (yIndex <= 1)
		{
			yIndex = 3;
		}
		column.setInitialPosition(xIndex*cellSize_, yIndex*cellSize_, zIndex*cellSize_);
		column.setXLength((float) Game3DWorldBuilder.ASTEROID_DIMENSIONS.X);
		column.setYLength((float) Game3DWorldBuilder.ASTEROID_DIMENSIONS.Y);
		column.setZLength((float) Game3DWorldBuilder.ASTEROID_DIMENSIONS.Z);
		// yDiactivation_ is the default height minus the asteroid's height.
		column.yDiactivation_  = (float) (Game3DWorldBuilder.DEFAULT_Y_HEIGHT_ - Game3DWorldBuilder.ASTEROID_DIMENSIONS.Y);
		
		// Moves sideways in +x and downward with no z speed.
		column.velocity_.X = 70.0;
		column.velocity_.Y = -140.0;
		column.velocity_.Z = 0.0;
		column.nextLevel_ = false;
		column.setIsActive(true);
		activeAttackers_++;
		return column;
	}
	
	
	
	
	public int getNumberPlants()
	{
		return numberPlants_;
	}

	/**
	 * Draws from the Column pool and limits new columns by numberPlants_, separately from the
	 * attacker cap.
	 */
	public void plant(int xIndex, int zIndex, Vector3D dimension, int type, Vector boxPolygons, Vector columns, Vector drawableObjects) throws Exception
	{

		Column column = (Column) Pool.remove(Column.class, 4098);
		if (column == null)
		{
			if (numberPlants_ >= MAXIMUM_PLANTS)
			{
				return;
			}
			numberPlants_++;
			column = new Column();
			boxPolygons.add(column);
			columns.add(column);
			drawableObjects.add(column);
		}
		
		column.setIsActive(true);
		column.setType(type);
		column.x_ = xIndex * cellSize_;
		// y_ is yPos_ plus half the object's height, so the bottom of the object sits at yPos_.
		column.y_ = (float) (yPos_ + dimension.Y / 2.0);
		column.z_ = zIndex * cellSize_;
		column.setXLength((float) dimension.X);
		column.setYLength((float) dimension.Y);
		column.setZLength((float) dimension.Z);
	}
	
	public int getCurrentZIndex()
	{
		// Truncates toward zero, so for a cell size of 10, zPos_ of -15 gives index -1.
		return (int) (zPos_/cellSize_);
	}
	
	/**
	 * Uniform index across the road, shifted so the road centre is 0; used as the fallback of
	 * getGausianXIndex.
	 */
	public int getRandomXIndex() throws Exception
	{
		
		int numberXCells = (int) (xRoadWidth_/cellSize_);
		int random = (int) random_.random(0, numberXCells-1);
		int value = (random - numberXCells/2);

		return value;
		
	}

	// Picks an x index weighted towards the middle of the road: 5/20/50/20/5 percent over five bands.
	public int getGausianXIndex() throws Exception
	{
		// The percent value picks a band; a value outside 0 to 100 reaches the else branch.
		float random = random_.random(0, 100);
		int numberXCells = (int) (xRoadWidth_/cellSize_);
		
		double xStartPosition;
		double xEndPosition;
		
		int value;

		if (random >= 0 && random < 5)
		{
			xStartPosition = 0;
			xEndPosition = .20f*xRoadWidth_;		
		}
		else if (random >= 5 && random < 25)
		{
			xStartPosition = .20f*xRoadWidth_;
			xEndPosition = .40f*xRoadWidth_;	
		}
		else if (random >= 25 && random < 75)
		{
			xStartPosition = 0.40f*xRoadWidth_;
			xEndPosition = .60f*xRoadWidth_;			
		}
		else if (random >= 75 && random < 95)
		{
			xStartPosition = .60f*xRoadWidth_;
			xEndPosition = .80f*xRoadWidth_;		
		}
		else if (random >= 95 && random <= 100)
		{
			xStartPosition = .80f*xRoadWidth_;
			xEndPosition = xRoadWidth_;			
		}
		else
		{
			ExceptionsUtil.throwDebugException("Should not have reached this line of code.");
			return getRandomXIndex();
		}
		

		// Band edges in world units are turned into cell indices and an index inside the band is
		// drawn. With a road 300 wide and cells of 10, the middle band spans 120 to 180, giving
		// indices 12 to 18.
		int startIndex = (int) (xStartPosition/cellSize_);
		int endIndex = (int) (xEndPosition/cellSize_);
		int index = (int) (random_.random(startIndex, endIndex));
		
		
		// Subtracting half the cell count centres the result on 0; in the example above, 30 cells
		// give values from -3 to 3.
		value = (index - numberXCells/2);

		return value;

	}
}
