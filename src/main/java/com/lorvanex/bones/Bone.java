/*
 * Models one joint of a skeleton tree for skinned meshes drawn with OpenGL ES matrix palettes.
 * Each bone holds a binding pose, a current position and axis-angle orientation, child bones and
 * an optional keyframe table. Orientation changes go through setOrientation or rotate, which call
 * bindMatrixesOutdated so the current and nested matrices are rebuilt lazily on the next read;
 * nested inverse matrices are composed by recursing toward the root. Per frame,
 * updateAllBonePositionsComm applies keyframes down the tree and drawWithMatrixPallete fills one
 * palette matrix per bone index before drawing. A flat float array format, with parent-child index
 * pairs, saves and rebuilds whole skeletons.
 */
package com.lorvanex.bones;

import com.lorvanex.flyingfighter.models3d.SingleMeshSoldierWithBonesAndSmoothWithAnim;
import com.lorvanex.games.ISerialisable;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.opengl.GL;
import com.lorvanex.opengl.OGL3DObject;
import com.lorvanex.polygonintersection.Vector3D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.Arrays;
import com.lorvanex.util.ComparisonUtilities;
import com.lorvanex.util.ExceptionsUtil;
import com.lorvanex.util.MatrixUtilities;
import com.lorvanex.util.Vector3DUtil;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Serialisation through ISerialisable covers only the seven current pose values. The float array
 * methods further down also carry the binding pose, keyframes and the stored GL matrix.
 */
public class Bone implements ISerialisable
{

	// -- STATIC VARIABLES --
	// -- STATIC VARIABLES --
	// -- STATIC VARIABLES --
	private static int BONE_INDEX_COUNT = -1;
	/**
	 * Sentinel for "no bone"; getBoneSkeleton rejects any parent-child pair that contains it.
	 */
	public static final int NO_BONE = -1;
	/**
	 * Size of the fixed part of one bone record: seven pose values, the index, animation rows,
	 * animation columns and the GL matrix size field, which gives 11. The literal 11 used in the
	 * array methods follows the same count.
	 */
	public static final int BONE_OBJECT_NUM_PROPERTIES = 11;

	/**
	 * Column indices inside one animation row of FIELDS_PER_ANIMATION_RECORD floats: Euler angles
	 * at 0 to 2, time at 3, frame number at 4, orientation type at 8, axis angle at 9, position at
	 * 10 to 12 and scale at 13 to 15.
	 */
	public static final int TIME_POS = 3;
	public static final int FRAME_NUMBER_POS = 4;
	public static final int ORIENTATION_TYPE_POS = 8;
	public static final int AXIS_ANGLE_POS = 9;
	public static final int X_ANGLE_POS = 0;
	public static final int Y_ANGLE_POS = 1;
	public static final int Z_ANGLE_POS = 2;
	public static final int X_POS = 10;
	public static final int Y_POS = 11;
	public static final int Z_POS = 12;
	public static final int X_SCALE_POS = 13;
	public static final int Y_SCALE_POS = 14;
	public static final int Z_SCALE_POS = 15;
	/**
	 * Width of every animation row; both array loaders throw when a record declares any other
	 * column count.
	 */
	public static final int FIELDS_PER_ANIMATION_RECORD = 16;

	/**
	 * Values stored in the orientation type column; calculateAxisAngle looks at this pair to
	 * decide how to combine two keyframes.
	 */
	public static final int EULER_ORIENTATION_TYPE = 1;
	public static final int AXIS_ANGLE_ORIENTATION_TYPE = 2;

	/**
	 * Passed as both parent matrices for the root bone, which makes populateMatrixPalettes take
	 * its no-parent branch.
	 */
	static final float[] nullBuffer = null;


	public static final boolean USE_INTERPOLATION = false;
	/**
	 * Shared static output of calculateNewAxisAngle, holding i, j, k and angle in that order;
	 * rotate and calculateAxisAngle read it right after the call that fills it, because every bone
	 * writes the same array.
	 */
	public static final float[] a3 = new float[4];

	/**
	 * Origin used to turn a point transform into a vector transform: transform(v) minus
	 * transform(origin) cancels the translation part.
	 */
	private static final Vector3D ZERO_POINT = new Vector3D(0, 0, 0);


	// -- VARIABLES --
	// -- VARIABLES --
	// -- VARIABLES --
	public String name_;
	public String geometryId_;
	/**
	 * Also picks the palette matrix slot in populateMatrixPalettes, is the key for the static
	 * getBone lookup, and indexes the names array when a bone is loaded from a float array.
	 */
	public int index_; // 0 to number of bones

	/**
	 * Set only by addChild2; null marks the root, whose nested inverse matrix is just its own
	 * current inverse.
	 */
	private Bone parent_;

	// world coordinates, calculated by populateMatrixPalettes
	public float xWC_, yWC_, zWC_;

	/**
	 * Filled by calculateAxisAngle with the axis-angle between two keyframes;
	 * calculateAndSetOrientation scales the angle by frame progress and keeps the result in the
	 * current-angle field.
	 */
	public float animateKeyFrames_angle_, animateKeyFrames_currentAngle_;
	public float animateKeyFrames_i_, animateKeyFrames_j_, animateKeyFrames_k_;


	// -----------------------------------------------------------------------
	// CURRENT BIND MATRIX = always reflects the current x_,y_,z_, i_,j_,k_ and angle_
	// so, if you change any of these values, the matrix must be rebuilt (and only it)
	private float[] currentBindMatrix_;


	// -----------------------------------------------------------------------
	// -----------------------------------------------------------------------
	// CURRENT INV BIND MATRIX = always reflects the current x_,y_,z_, i_,j_,k_ and angle_
	// so, if you change any of these values, the inv matrix must be rebuilt (and only it)
	public float[] currentInvBindMatrix_;


	// -----------------------------------------------------------------------
	// -----------------------------------------------------------------------
	// INITIAL BIND MATRIX = reflects the initial x,y,z and
	// i,j,k,angle builds the bonding pose
	public float[] initialBindMatrix_;


	// -----------------------------------------------------------------------
	// -----------------------------------------------------------------------
	// INITIAL INV BIND MATRIX = reflects the initial x,y,z
	// and i,j,k,angle builds the bonding pose
	// NOTE: this is the inverse of the initialBindMatrix_
	public float[] initialInvBindMatrix_;


	// -----------------------------------------------------------------------
	// -----------------------------------------------------------------------
	// CURRENT NESTED BIND MATRIX = includes the currentBindMatrix_ and the
	// nested boneMatrixes up to the root
	public float[] currentNestedBindMatrix_;


	// -----------------------------------------------------------------------
	// -----------------------------------------------------------------------
	// CURRENT NESTED INV BIND MATRIX = includes the currentInvBindMatrix_ and the
	// nested inverse boneMatrixes up to the root
	public float[] currentNestedInvBindMatrix_;


	// -----------------------------------------------------------------------
	// -----------------------------------------------------------------------
	// INITIAL NESTED BIND MATRIX = like initial bind matrix but include the bind matrix of the parent bones
	public float[] initialNestedBindMatrix_;


	// -----------------------------------------------------------------------
	// -----------------------------------------------------------------------
	// INITIAL INV NESTED BIND MATRIX = like initial bind matrix but include the
	// bind matrix of the parent bones
	// NOTE: this is the inverse of the initialNestedBindMatrix_
	public float[] initialNestedInvBindMatrix_;


	/**
	 * The current bind matrices are built from these values, while populateMatrixPalettes places
	 * the joint at the initial values.
	 */
	protected float x_, y_, z_; // starts as the initial values but may change over time,
	// for example when animating a moving structure
	protected float initialX_ = 0, initialY_ = 0, initialZ_ = 0; // start values
	/**
	 * The defaults, axis (1,0,0) with angle 0, are the identity orientation; every setter rejects
	 * an all-zero axis because it defines no rotation.
	 */
	protected float currentAngle_ = 0, currentI_ = 1, currentJ_ = 0, currentK_ = 0; // the current rotation
	// orientation. Compare with initial values
	private float initialI_ = 1, initialJ_ = 0, initialK_ = 0, initialAngle_ = 0; // initial rotation
	// orientation

	private boolean bindingPoseSet_ = false;
	/**
	 * Dirty flags for the lazy getters: false means the matching matrix is rebuilt from the
	 * current fields on the next read.
	 */
	private boolean isCurrentBindMatrixUpToDate_ = false; // setting this to false causes the
	// current bind matrix to be rebuilt
	private boolean isCurrentInvBindMatrixUpToDate_ = false; // same as bindMatrix
	/**
	 * Public because a child reads its parent's flag in getCurrentNestedInvBindMatrix, and
	 * nestedMatrixesOutdatedInChildren clears the flags on descendants.
	 */
	public boolean isCurrentNestedBindMatrixUpToDate_ = false;
	public boolean isCurrentNestedInvBindMatrixUpToDate_ = false; // same as nested bind matrix

	/**
	 * nextKeyFrameIndex_ is the row of the upcoming keyframe, so row nextKeyFrameIndex_ - 1 is the
	 * current one; starting at 1 makes row 0 the first keyframe. nextFrame_ is the frame that the
	 * parameterless updateBonePositionComm plays on its next call.
	 */
	public int nextKeyFrameIndex_ = 1, nextFrame_ = 0;

	/**
	 * Per-instance scratch buffers that avoid allocation on every frame. populateMatrixPalettes
	 * hands tempBuffer4x4 and temp2Buffer4x4 to the children as their parent matrices, so nothing
	 * may overwrite them until the children return.
	 */
	private final float[] temp1Buffer4 = new float[4];
	private final float[] temp2Buffer4 = new float[4];

	private final float[] tempBuffer4x4 = new float[16];
	private final float[] temp2Buffer4x4 = new float[16];

	private final float[] tempColumnMajor4x4 = new float[16];


	/**
	 * Raw Vector of Bone; it stays null until the first addChild2, and every traversal treats null
	 * as a leaf.
	 */
	public Vector children_;

	/**
	 * One row per keyframe with FIELDS_PER_ANIMATION_RECORD floats; setAnimations can make several
	 * bones share one table object.
	 */
	public float[][] animation_;

	public int parentFrameOffset_, numberFrames_;


	/**
	 * Flat list of the skeleton's bones, filled in preorder with this bone first by
	 * initializeBonesArray, or set to the given array by getBoneSkeleton.
	 */
	public Bone[] bonesArray_;


	/**
	 * The row-major matrix comes from setGLWorldMatrix or the array loaders; the column-major
	 * field is its transpose, the layout OpenGL takes.
	 */
	protected float[] glMatrixRowMajor_;
	protected float[] glMatrixColMajor_;


	/**
	 * Clears only the binding-pose flag, so setOrientation(x, y, z) throws until setBindingPose
	 * runs again; stored values and matrices stay as they are.
	 */
	public void resetBone()
	{
		bindingPoseSet_ = false;
	}



	public float[] getInitialBindMatrix()
	{
		return initialBindMatrix_;
	}


	public float[] getInitialInvBindMatrix()
	{
		return initialInvBindMatrix_;
	}


	/**
	 * Allocates the matrix on first use and rebuilds it from the current position and axis-angle
	 * only when the flag is false. Callers get the internal array itself, so a later rebuild
	 * changes what they hold.
	 */
	public float[] getCurrentBindMatrix() throws Exception
	{
		if (!isCurrentBindMatrixUpToDate_)
		{
			if (currentBindMatrix_ == null)
			{
				currentBindMatrix_ = new float[4 * 4];
			}

			MatrixUtilities.buildBindMatrix(currentBindMatrix_, x_, y_, z_, currentAngle_, currentI_, currentJ_, currentK_);
			isCurrentBindMatrixUpToDate_ = true;
		}

		return currentBindMatrix_;
	}


	/**
	 * Same lazy scheme as getCurrentBindMatrix, but builds the inverse transform with its own
	 * flag.
	 */
	public float[] getCurrentInvBindMatrix() throws Exception
	{
		if (!isCurrentInvBindMatrixUpToDate_)
		{
			if (currentInvBindMatrix_ == null)
			{
				currentInvBindMatrix_ = new float[4 * 4];
			}

			MatrixUtilities.buildBindMatrixInverse(currentInvBindMatrix_, x_, y_, z_, currentAngle_, currentI_, currentJ_, currentK_);
			isCurrentInvBindMatrixUpToDate_ = true;
		}

		return currentInvBindMatrix_;
	}


	public float[] getCurrentNestedBindMatrix() throws Exception
	{
		throw new Exception("Not implemented.");
	}


	/**
	 * Composes parent nested inverse times own current inverse, recursing up to the root first.
	 * Reading a leaf therefore rebuilds any stale ancestors on the way.
	 */
	public float[] getCurrentNestedInvBindMatrix() throws Exception
	{
		float[] answer;

		// The root has nothing above it, so its nested inverse is its plain current inverse, which
		// carries its own flag.
		if (parent_ == null)
		{
			answer = getCurrentInvBindMatrix();
		}
		else
		{
			// The result is rebuilt when this bone's flag or the parent's flag is stale.
			// bindMatrixesOutdated also clears the nested flags of every descendant, so a child
			// notices when any ancestor changed.
			if (!isCurrentNestedInvBindMatrixUpToDate_ || !parent_.isCurrentNestedInvBindMatrixUpToDate_)
			{
				// update the NestedInvBindMatix of parent first

				if (currentNestedInvBindMatrix_ == null)
				{
					currentNestedInvBindMatrix_ = new float[4 * 4];
				}


				// since currentInvBindMatrixs_ of each parent has been updated with the
				// change in angle, this builds a bindMatrix (or inverse) of
				// all parents
				// whereas the current bindingMatrix contains only the parents offset,
				// to build the nestedbindmatrix you must include all parent bindMatrixs
				// as well as the current one

				MatrixUtilities.multiplyMatrix(
					parent_.getCurrentNestedInvBindMatrix(),
					4,
					4,
					getCurrentInvBindMatrix(),
					4,
					4,
					currentNestedInvBindMatrix_);


				// The flag is set only after the multiply returns; if a parent throws, this bone
				// stays marked stale.
				isCurrentNestedInvBindMatrixUpToDate_ = true;
			}
			else if (currentNestedInvBindMatrix_ == null)
			{
				throw new Exception("Should not be null.");
			}

			answer = currentNestedInvBindMatrix_;
		}

		return answer;
	}



	/**
	 * Writes the Euler angles and frame number into one row and marks the time column with -1. The
	 * orientation type, position and scale columns keep their old values, and the frame is stored
	 * as a float.
	 */
	public static void setKeyFrame(
		float[][] animation,
		int index,
		float rotationX,
		float rotationY,
		float rotationZ,
		int frame)
	{
		// Time is always -1 here; the frame number is the only time value this row gets.
		float time = -1;

		animation[index][X_ANGLE_POS] = rotationX;
		animation[index][Y_ANGLE_POS] = rotationY;
		animation[index][Z_ANGLE_POS] = rotationZ;
		animation[index][FRAME_NUMBER_POS] = frame;
		animation[index][TIME_POS] = time;
	}


	/**
	 * Links animation data from a bone with the same index, then repeats the step for each child
	 * down the tree. The table and both GL matrices are assigned by reference, so both bones share
	 * the arrays.
	 */
	public void setAnimations(Bone[] array) throws Exception
	{
		Bone tempBone;
		// A missing index throws, and so does a name that differs even in letter case.
		tempBone = getBone(array, index_);

		if (tempBone == null)
		{
			throw new Exception("Should not be null.");
		}
		if (!(name_.compareTo(tempBone.getName()) == 0))
		{
			throw new Exception("Must be equal.");
		}

		animation_ = tempBone.animation_;

		glMatrixColMajor_ = tempBone.glMatrixColMajor_;
		glMatrixRowMajor_ = tempBone.glMatrixRowMajor_;


		if (children_ != null)
		{
			int size = children_.size();
			for (int i = 0; i < size; i++)
			{
				Bone b = (Bone) children_.get(i);
				b.setAnimations(array);
			}
		}
	}



	/**
	 * The counter is static and shared by every bone; after a reset, three calls to
	 * getNextBoneIndex return 0, 1 and 2.
	 */
	public static void resetBoneIndexCount()
	{
		BONE_INDEX_COUNT = -1;
	}


	public static int getNextBoneIndex()
	{
		BONE_INDEX_COUNT++;
		return BONE_INDEX_COUNT;
	}


	/**
	 * Preorder walk: this bone takes its frame first, then each child in list order.
	 */
	public void updateAllBonePositionsComm() throws Exception
	{
		updateBonePositionComm();

		if (children_ != null)
		{
			int size = children_.size();
			for (int i = 0; i < size; i++)
			{
				Bone b = (Bone) children_.get(i);
				b.updateAllBonePositionsComm();
			}
		}
	}


	/**
	 * Plays the frame stored in nextFrame_, which the frame overload advances, so repeated calls
	 * step through the animation one frame at a time.
	 */
	public void updateBonePositionComm() throws Exception
	{
		updateBonePositionComm(nextFrame_);
	}


	// calculates the axis angle between two key frames whose orientation type is euler
	public void calculateAxisAngle(int indexA, int indexB) throws Exception
	{
		// Accepts only keyframe pairs more than one frame apart; adjacent keyframes throw.
		if (animation_[indexB][FRAME_NUMBER_POS] - animation_[indexA][FRAME_NUMBER_POS] > 1)
		{
			if (animation_[indexA][ORIENTATION_TYPE_POS] == AXIS_ANGLE_ORIENTATION_TYPE &&
				animation_[indexB][ORIENTATION_TYPE_POS] == AXIS_ANGLE_ORIENTATION_TYPE)
			{
				throw new Exception("Code below has not been tested.");
			}
			else
			{
				if (animation_[indexA][ORIENTATION_TYPE_POS] == EULER_ORIENTATION_TYPE &&
					animation_[indexB][ORIENTATION_TYPE_POS] == EULER_ORIENTATION_TYPE)
				{
					// convert both euler orientations to axis angle first

					Vector3DUtil.calculateAxisAngleFromEuler(
						animation_[indexA][X_ANGLE_POS],
						animation_[indexA][Y_ANGLE_POS],
						animation_[indexA][Z_ANGLE_POS],
						axisAngleA_);

					Vector3DUtil.calculateAxisAngleFromEuler(
						animation_[indexB][X_ANGLE_POS],
						animation_[indexB][Y_ANGLE_POS],
						animation_[indexB][Z_ANGLE_POS],
						axisAngleB_);


					Vector3DUtil.calculateNewAxisAngle(
						axisAngleA_,
						axisAngleB_,
						a3);


					animateKeyFrames_i_ = a3[0];
					animateKeyFrames_j_ = a3[1];
					animateKeyFrames_k_ = a3[2];
					animateKeyFrames_angle_ = a3[3];
					throw new Exception ("This is wrong, fix.");
				}
				else
				{
					throw new Exception("Not implemented.");
				}
			}
		}
		else
		{
			throw new Exception("difference must be >1 when calling this function.");
		}
	}
	
	
	public void setPosition(float x, float y, float z){
		x_ = x;
		y_ = y;
		z_ = z;
		Log.printDebugMsg ("$$$$$$$$   FIX ME   $$$$$ I think I should be calling bindMatrixesOutdated() but not sure why I'm not. Verify if it should be added and test that nothing brakes. Jan. 12, 2012 3:47AM");
	}


	/**
	 * Linear interpolation of the stored keyframe angle about the stored axis. For example, angle
	 * 90 with indexA 10, indexB 20 and frame 15 gives 90 * 5 / 10 = 45. indexB must exceed indexA
	 * and the frame must lie between them inclusive.
	 */
	public void calculateAndSetOrientation(int indexA, int indexB, int frame) throws Exception
	{
		if (indexB <= indexA)
		{
			throw new Exception("keyFrameA must be>keyFrameB");
		}

		if (frame < indexA || frame > indexB)
		{
			throw new Exception("currentFrame must be in the range [" + indexA + ", " + indexB + "] inclusive on both ends.");
		}

		// Multiplying the float angle first keeps the division in floating point, so a fraction of
		// a step is not truncated.
		animateKeyFrames_currentAngle_ = animateKeyFrames_angle_ * (frame - indexA) / (indexB - indexA);
		setOrientation(
			animateKeyFrames_currentAngle_,
			animateKeyFrames_i_,
			animateKeyFrames_j_,
			animateKeyFrames_k_);
	}


	/**
	 * Applies a keyframe when the frame equals the current row's frame, then works out the next
	 * frame and moves to the next row when that frame is reached. The table needs at least two
	 * rows. For rows at frames 0, 5 and 10, frame 0 applies row 0, frames 1 to 3 change nothing,
	 * and frame 4 advances the index to row 2 and calls calculateAxisAngle for rows 1 and 2, since
	 * 5 - 0 is more than 1.
	 */
	public void updateBonePositionComm(int frame) throws Exception
	{
		int nextIndex;

		// Bones without keyframes are left untouched.
		if (animation_ != null)
		{
			int index = (int) animation_[nextKeyFrameIndex_ - 1][FRAME_NUMBER_POS];
			int nextFrame = (int) animation_[nextKeyFrameIndex_][FRAME_NUMBER_POS];

			// Frames between two keyframes fall through without changing the pose.
			if (frame == index)
			{
				setOrientation(
					animation_[nextKeyFrameIndex_ - 1][X_ANGLE_POS],
					animation_[nextKeyFrameIndex_ - 1][Y_ANGLE_POS],
					animation_[nextKeyFrameIndex_ - 1][Z_ANGLE_POS]);

				setPosition(
					animation_[nextKeyFrameIndex_ - 1][X_POS],
					animation_[nextKeyFrameIndex_ - 1][Y_POS],
					animation_[nextKeyFrameIndex_ - 1][Z_POS]);
			}


			// Frame numbers come from the table as floats and are truncated to int before the
			// comparisons.
			nextIndex = frame + 1;


			// update the frame to the next
			if (nextIndex >= nextFrame)
			{
				// Changes the row once the next frame reaches the upcoming keyframe's frame.
				nextKeyFrameIndex_ = nextKeyFrameIndex_ + 1; // update to use the next
				// Past the last row, the index goes back to 1 and the next frame to 0, so the
				// following call starts over at row 0.
				if (nextKeyFrameIndex_ >= animation_.length)
				{
					// cant move anylonger restart
					nextKeyFrameIndex_ = 1;
					nextIndex = 0;
				}
				else
				{
					// calculateAxisAngle rejects gaps of one frame, so it is called only for wider
					// gaps.
					if (nextFrame - index > 1)
					{
						calculateAxisAngle(
							nextKeyFrameIndex_ - 1,
							nextKeyFrameIndex_);
					}
				}
			}


			// Stored for the parameterless overload, which makes each later call move on one
			// frame.
			nextFrame_ = nextIndex;
		}
	}



	// builds the bind matrix for the initial pose
	// to set i,j,k and angle use the set orientations or rotations
	public void setBindingPose(float x, float y, float z, //
		float angle, float i, float j, float k) throws Exception
	{
		initialX_ = x;
		initialY_ = y;
		initialZ_ = z;
		x_ = x;
		y_ = y;
		z_ = z;
		initialAngle_ = angle;
		initialI_ = i;
		initialJ_ = j;
		initialK_ = k;

		currentAngle_ = angle;
		currentI_ = i;
		currentJ_ = j;
		currentK_ = k;

		// The check runs after the fields are assigned, so a rejected zero axis is still left in
		// the initial and current fields.
		if (i == 0 && j == 0 && k == 0)
		{
			throw new Exception("axis of rotation cannot have a magnitude of zero");
		}

		if (initialBindMatrix_ == null)
		{
			initialBindMatrix_ = new float[4 * 4];
		}

		if (initialInvBindMatrix_ == null)
		{
			initialInvBindMatrix_ = new float[4 * 4];
		}


		// Initial and inverse matrices are built straight from the arguments, so they match the
		// current values at this moment.
		MatrixUtilities.buildBindMatrix(
			initialBindMatrix_,
			x, y, z,
			angle,
			i, j, k);
		MatrixUtilities.buildBindMatrixInverse(
			initialInvBindMatrix_,
			x, y, z,
			angle,
			i, j, k);


		// current bind matrix needs to be updated
		bindMatrixesOutdated();

		bindingPoseSet_ = true; // required for setOrientation to work
	}


	/**
	 * Builds the orientation as angle xRotation about X, then composes the Y and Z rotations with
	 * rotate, and keeps the result as the initial axis-angle. The four-argument setOrientation and
	 * rotate do not need a binding pose, which lets this overload run before one is set.
	 */
	public void setBindingPose(float x, float y, float z, //
		float xRotation, float yRotation, float zRotation) throws Exception
	{
		initialX_ = x;
		initialY_ = y;
		initialZ_ = z;
		x_ = x;
		y_ = y;
		z_ = z;

		//initial i,j,k
		setOrientation(xRotation, 1, 0, 0);

		// Zero angles are skipped; rotate would return early for them anyway.
		if (yRotation != 0)
		{
			rotate(yRotation, 0, 1, 0);
		}

		if (zRotation != 0)
		{
			rotate(zRotation, 0, 0, 1);
		}

		//set the initial valies
		initialI_ = currentI_;
		// Copied after all rotations so the initial and current orientation start out equal.
		initialJ_ = currentJ_;
		initialK_ = currentK_;
		initialAngle_ = currentAngle_;


		if (currentI_ == 0 && currentJ_ == 0 && currentK_ == 0)
		{
			throw new Exception("axis of rotation cannot have a magnitude of zero");
		}

		if (initialBindMatrix_ == null)
		{
			initialBindMatrix_ = new float[4 * 4];
		}

		if (initialInvBindMatrix_ == null)
		{
			initialInvBindMatrix_ = new float[4 * 4];
		}

		// This overload of buildBindMatrix takes the three Euler angles instead of the composed
		// axis-angle.
		MatrixUtilities.buildBindMatrix(
			initialBindMatrix_,
			initialX_, initialY_, initialZ_,
			xRotation,
			yRotation,
			zRotation);

		MatrixUtilities.buildBindMatrixInverse(
			initialInvBindMatrix_,
			initialX_, initialY_, initialZ_,
			xRotation,
			yRotation,
			zRotation);


		// current bind matrix needs to be updated
		bindMatrixesOutdated();

		bindingPoseSet_ = true; // required for setOrientation to work
	}



	/**
	 * Clears this bone's flags and the nested flags of every descendant, since their nested
	 * matrices include this bone's.
	 */
	protected void bindMatrixesOutdated() throws Exception
	{
		isCurrentBindMatrixUpToDate_ = false;
		isCurrentInvBindMatrixUpToDate_ = false;
		isCurrentNestedInvBindMatrixUpToDate_ = false;
		isCurrentNestedBindMatrixUpToDate_ = false;
		nestedMatrixesOutdatedInChildren();
	}


	/**
	 * Clears only the nested flags of descendants; their own current matrices depend only on their
	 * own values and stay valid.
	 */
	private void nestedMatrixesOutdatedInChildren()
	{
		if (children_ != null)
		{
			int size = children_.size();
			for (int i = 0; i < size; i++)
			{
				Bone b = (Bone) children_.get(i);
				// Both flags are cleared before recursing, so grandchildren are reached even when
				// a child's flags were already false.
				b.isCurrentNestedInvBindMatrixUpToDate_ = false;
				b.isCurrentNestedBindMatrixUpToDate_ = false;
				b.nestedMatrixesOutdatedInChildren();
			}
		}
	}



	//sets the orientation equivalent to the set angles
	// to set the initial values set the initial rotation
	public void setOrientation(float xRotation, float yRotation, float zRotation) throws Exception
	{
		// The pose must be set because the reset below uses the initial axis.
		if (!bindingPoseSet_)
		{
			throw new Exception("It has not been initialized.");
		}

		// reset the orientation values to the initial values
		setOrientation(
			0,
			initialI_,
			initialJ_,
			initialK_);


		// Angle 0 about the initial axis is the identity, so the result depends only on the three
		// arguments and not on the previous orientation. Calling twice with (0, 90, 0) gives the
		// same orientation both times.
		rotate(xRotation, 1, 0, 0);
		rotate(yRotation, 0, 1, 0);
		rotate(zRotation, 0, 0, 1);


		if (
			currentI_ == 0 &&
			currentJ_ == 0 &&
			currentK_ == 0)
		{
			throw new Exception("magnitude of current axis cannot be zero.");
		}

		// bind matrixes outdate...
		bindMatrixesOutdated();
	}



	public void resetCurrentRotation() throws Exception
	{
		// current bind matrix needs to be updated
		bindMatrixesOutdated();
		throw new Exception("Not implemented.");
	}


	/**
	 * Builds the list once: while bonesArray_ is non-null, later tree changes are not reflected.
	 */
	public void initializeBonesArray() throws Exception
	{
		if (bonesArray_ == null)
		{
			// initializing array
			// create a vector and copy everyting in to it

			Vector tempBones = new Vector();

			// The bone itself goes first; getBones appends only descendants.
			tempBones.add(this);

			getBones(tempBones);

			int size = tempBones.size();

			bonesArray_ = new Bone[size];
			for (int i = 0; i < size; i++)
			{
				bonesArray_[i] = (Bone) tempBones.get(i);
			}
		}
	}

	/**
	 * Appends descendants depth-first in preorder, each child before that child's own children;
	 * the caller adds the bone itself.
	 */
	public void getBones(Vector vector) throws Exception
	{
		Bone tempBone;

		if (children_ != null)
		{
			int size = children_.size();
			for (int i = 0; i < size; i++)
			{
				tempBone = (Bone) children_.get(i);


				vector.add(tempBone);
				tempBone.getBones(vector);
			}
		}
	}

	/**
	 * Depth-first search that returns the first preorder match, compared ignoring case, or null
	 * when no bone in this subtree matches.
	 */
	public Bone getBone(String name)
	{
		Bone bone = null;

		if (getName().equalsIgnoreCase(name))
		{
			bone = this;
		}
		else
		{
			if (children_ != null)
			{
				int size = children_.size();
				for (int i = 0; i < size; i++)
				{
					bone = ((Bone) children_.get(i)).getBone(name);
					if (bone != null)
					{
						break;
					}
				}
			}
		}

		return bone;
	}

	/**
	 * Draws the sphere at each joint's world coordinates, recursing through children.
	 * populateMatrixPalettes must have run first because it fills the world coordinates.
	 */
	public void drawSkeletonJoints(
		GL11 gl,
		OGL3DObject sphere,
		boolean USE_CAMERA_ROTATION,
		float horisontalAngle_,
		float verticalAngle_,
		float cameraPositionX,
		float cameraPositionY,
		float cameraPositionZ,
		float playerPositionX,
		float playerPositionY,
		float playerPositionZ) throws Exception
	{

		if (!this.worldCoordinatesCalculated_)
		{
			throw new Exception("World coordinates have not been calculated.");
		}

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// The modelview is reset for every joint, so each sphere's transform is built from scratch
		// and not nested under its parent's.
		gl.glLoadIdentity();

		float scale = 1.0f;
		float scaleBall = 0.3f;

		// Camera rotation goes first so the following translations are applied in the rotated
		// frame.
		if (USE_CAMERA_ROTATION)
		{
			gl.glRotatef(verticalAngle_, 1.0f, 0.0f, 0.0f);
			gl.glRotatef(horisontalAngle_, 0.0f, 1.0f, 0.0f);
		}

		// move the object into position
		gl.glTranslatef(playerPositionX - cameraPositionX, playerPositionY - cameraPositionY, playerPositionZ - cameraPositionZ);

		// move the object into position
		gl.glTranslatef(xWC_ * scale, yWC_ * scale, zWC_ * scale);
		// Scaling after the translation shrinks only the sphere, not the offset that places it.
		gl.glScalef(scaleBall, scaleBall, scaleBall);

		sphere.draw(gl);

		if (children_ != null)
		{
			int size = children_.size();
			for (int i = 0; i < size; i++)
			{
				Bone b = (Bone) children_.get(i);
				b.drawSkeletonJoints(
					gl,
					sphere,
					USE_CAMERA_ROTATION,
					horisontalAngle_,
					verticalAngle_,
					cameraPositionX,
					cameraPositionY,
					cameraPositionZ,
					playerPositionX,
					playerPositionY,
					playerPositionZ);
			}
		}
	}



	/**
	 * For each bone, computes world coordinates and the matrices handed to children, then loads
	 * one palette slot. The modelview in that slot is parent matrix, then rotation by the current
	 * angle about the initial position, then parent inverse. Children get initialBind × parent and
	 * parentInv × initialInv, built only from binding poses. The current rotation goes into this
	 * bone's palette slot only.
	 */
	public void populateMatrixPalettes(
		GL11 gl,
		GL11Ext glExt,
		float[] parentLocalToWorldMatrix,
		float[] parentLocalToWorldInvMatrix,
		boolean USE_CAMERA_ROTATION,
		float cameraPositionX,
		float cameraPositionY,
		float cameraPositionZ,
		float playerPositionX,
		float playerPositionY,
		float playerPositionZ) throws Exception
	{

		float x_scale = 1.0f, y_scale = 1.0f, z_scale = 1.0f;

		// The child matrices are this instance's scratch buffers, so a second call on the same
		// bone while one is running would overwrite them; it throws instead.
		if (alreadyCalled)
		{
			throw new Exception("this method is currently being executed. Cannot call the same method for the same instance twice. Must wait until first call returns.");
		}

		alreadyCalled = true;

		gl.glMatrixMode(GL10.GL_MODELVIEW);

		// Root: world position is the initial position, and the matrices passed on are copies of
		// the initial bind matrix and its inverse.
		if (parentLocalToWorldMatrix == null)
		{
			// no parent, use the initial values instead
			xWC_ = initialX_;
			yWC_ = initialY_;
			zWC_ = initialZ_;

			// The copy loops below assume 16 values; a bind matrix of any other length throws.
			if (initialBindMatrix_.length != tempBuffer4x4.length)
			{
				throw new Exception("Incompatible sizes.");
			}

			int size = initialBindMatrix_.length;
			for (int i = 0; i < size; i++)
			{
				tempBuffer4x4[i] = initialBindMatrix_[i];
			}

			if (initialInvBindMatrix_.length != temp2Buffer4x4.length)
			{
				throw new Exception("Incompatible sizes.");
			}

			size = initialInvBindMatrix_.length;
			for (int i = 0; i < size; i++)
			{
				temp2Buffer4x4[i] = initialInvBindMatrix_[i];
			}

		}
		else
		{
			//world coordinates

			temp1Buffer4[0] = initialX_;
			// Initial position as the homogeneous row vector (x, y, z, 1), so the parent matrix
			// also applies its translation.
			temp1Buffer4[1] = initialY_;
			temp1Buffer4[2] = initialZ_;
			temp1Buffer4[3] = 1;

			// Row vector times parent matrix gives the joint's world position.
			MatrixUtilities.multiplyMatrix(
				temp1Buffer4,
				1,
				4,
				parentLocalToWorldMatrix,
				4,
				4,
				temp2Buffer4);//worldVector
			// worldCoordinates

			MatrixUtilities.multiplyMatrix(
				this.initialBindMatrix_,
				4,
				4,
				parentLocalToWorldMatrix,
				4,
				4,
				tempBuffer4x4);

			// The inverse is composed in reverse order, parent inverse first, so it undoes
			// initialBind × parent.
			MatrixUtilities.multiplyMatrix(
				parentLocalToWorldInvMatrix,
				4,
				4,
				initialInvBindMatrix_,
				4,
				4,
				temp2Buffer4x4); //result


			// The scale factors are 1, so world coordinates are the transformed values unchanged.
			xWC_ = temp2Buffer4[0] * x_scale;
			yWC_ = temp2Buffer4[1] * y_scale;
			zWC_ = temp2Buffer4[2] * z_scale;

			temp1Buffer4[0] = -30;
			temp1Buffer4[1] = -30;
			temp1Buffer4[2] = -30;
			temp1Buffer4[3] = -30;

			// transform back to check the result
			MatrixUtilities.multiplyMatrix(
				temp2Buffer4,
				1,
				4,
				parentLocalToWorldInvMatrix,
				4,
				4,
				temp1Buffer4); //result

			// Maps the world position back through the parent inverse and logs any axis that
			// misses the initial value by more than this tolerance; nothing is thrown.
			float threshold = 0.00001f;

			if (!ComparisonUtilities.areDoubleEqual(temp1Buffer4[0], initialX_, threshold))
			{
				Log.printMsg("x Not equal");
				Log.printMsg("xWC_=" + temp2Buffer4[0] + ",x_" + initialX_ + ", calculated x_=" + temp1Buffer4[0]);
			}

			if (!ComparisonUtilities.areDoubleEqual(temp1Buffer4[1], initialY_, threshold))
			{
				Log.printMsg("y Not equal");
				Log.printMsg("yWC_=" + temp2Buffer4[1] + ",y_" + initialY_ + ", calculated y_=" + temp1Buffer4[1]);
			}

			if (!ComparisonUtilities.areDoubleEqual(temp1Buffer4[2], initialZ_, threshold))
			{
				Log.printMsg("z Not equal");
				Log.printMsg("zWC_=" + temp2Buffer4[2] + ",z_" + initialZ_ + ", calculated z_=" + temp1Buffer4[2]);
			}

		}

		// drawSkeletonJoints checks this flag.
		worldCoordinatesCalculated_ = true;
		// The push and the pop after the children keep each sibling's modelview independent of
		// this bone's changes.
		gl.glPushMatrix();

		// Parent matrices are stored row-major, so they are transposed before glMultMatrixf, which
		// reads column-major.
		if (parentLocalToWorldMatrix != null)
		{
			MatrixUtilities.copyRowMajorIntoColumnMajorArray(
				parentLocalToWorldMatrix,
				4,
				4,
				tempColumnMajor4x4);

			gl.glMultMatrixf(tempColumnMajor4x4, 0);
		}



		// Translate to the joint, rotate, translate back: the rotation pivots around the joint's
		// initial position and not the origin. glRotatef takes degrees.
		gl.glTranslatef(x_scale * initialX_, y_scale * initialY_, z_scale * initialZ_);
		gl.glRotatef(currentAngle_, currentI_, currentJ_, currentK_);
		gl.glTranslatef(-x_scale * initialX_, -y_scale * initialY_, -z_scale * initialZ_);


		if (parentLocalToWorldMatrix != null)
		{
			MatrixUtilities.copyRowMajorIntoColumnMajorArray(
				parentLocalToWorldInvMatrix,
				4,
				4,
				tempColumnMajor4x4);

			gl.glMultMatrixf(tempColumnMajor4x4, 0);
		}

		// Copies the current modelview into palette slot index_; mesh vertices pick slots by these
		// indices through their matrix index arrays.
		gl.glMatrixMode(GL11Ext.GL_MATRIX_PALETTE_OES);
		glExt.glCurrentPaletteMatrixOES(index_);
		glExt.glLoadPaletteFromModelViewMatrixOES();
		gl.glMatrixMode(GL10.GL_MODELVIEW);


		// Children run while this bone's modelview is still on the stack, and get this bone's
		// freshly built matrices as their parent matrices.
		if (children_ != null)
		{
			int size = children_.size();
			for (int i = 0; i < size; i++)
			{
				Bone b = (Bone) children_.get(i);

				b.populateMatrixPalettes(
					gl,
					glExt,
					tempBuffer4x4,
					temp2Buffer4x4,
					USE_CAMERA_ROTATION,
					cameraPositionX,
					cameraPositionY,
					cameraPositionZ,
					playerPositionX,
					playerPositionY,
					playerPositionZ);
			}
		}

		// Restores the modelview for the next sibling.
		gl.glPopMatrix();

		alreadyCalled = false;
	}


	/**
	 * Fills the palette from the root, binds the object's texture, vertex, texture coordinate,
	 * matrix index and weight arrays, draws indexed triangles, and turns the palette state off
	 * again. The texture id must not be -1.
	 */
	public static void drawWithMatrixPallete(
		Bone rootBone,
		GL11 gl,
		SingleMeshSoldierWithBonesAndSmoothWithAnim obj,
		int weightsPerVertex,
		float cameraPositionX,
		float cameraPositionY,
		float cameraPositionZ,
		boolean USE_CAMERA_ROTATION, CollisionBox player_) throws Exception
	{
		// The cast throws a ClassCastException when the context does not also implement GL11Ext.
		GL11Ext glExt = (GL11Ext) gl;

		glExt.glEnable(GL11Ext.GL_MATRIX_PALETTE_OES);
		rootBone.populateMatrixPalettes(
			gl,
			glExt,
			nullBuffer,
			nullBuffer,
			USE_CAMERA_ROTATION,
			cameraPositionX,
			cameraPositionY,
			cameraPositionZ,
			(float) player_.x_,
			(float) player_.y_,
			(float) player_.z_);


		gl.glMatrixMode(GL10.GL_MODELVIEW);


		// Matrix index and weight arrays must be on before their pointers are used by the draw
		// call.
		gl.glEnableClientState(GL11Ext.GL_MATRIX_INDEX_ARRAY_OES);
		gl.glEnableClientState(GL11Ext.GL_WEIGHT_ARRAY_OES);

		// bind the texture
		if (obj.getTextureId() == -1)
		{
			throw new Exception("texture id cannot be -1");
		}

		// Modulate mixes the texture color with the lit vertex color.
		gl.glTexEnvx(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glActiveTexture(GL11.GL_TEXTURE0);

		gl.glBindTexture(GL11.GL_TEXTURE_2D, obj.getTextureId());


		gl.glTexParameterx(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
		gl.glTexParameterx(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);


		gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, obj.textureBuffer_);




		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, obj.vertexBuffer_);


		// Each vertex has weightsPerVertex palette indices as unsigned bytes and the same number
		// of float weights, read in step.
		glExt.glMatrixIndexPointerOES(
			weightsPerVertex,
			GL10.GL_UNSIGNED_BYTE,
			0,
			obj.matrixIndexBuffer_);
		glExt.glWeightPointerOES(
			weightsPerVertex,
			GL10.GL_FLOAT,
			0,
			obj.weightsBuffer_);


		// Indices are unsigned shorts, so one draw can address at most 65536 vertices.
		gl.glDrawElements(
			GL10.GL_TRIANGLES,
			8484,
			GL11.GL_UNSIGNED_SHORT,
			obj.indexBuffer_);

		gl.glDisableClientState(GL11Ext.GL_MATRIX_INDEX_ARRAY_OES);
		gl.glDisableClientState(GL11Ext.GL_WEIGHT_ARRAY_OES);
		gl.glDisable(GL11Ext.GL_MATRIX_PALETTE_OES);
	}



	/**
	 * Links a child to this bone; a null child throws, and adding the same bone twice puts it in
	 * the list twice.
	 */
	public void addChild2(Bone tempBone) throws Exception
	{
		if (tempBone == null)
		{
			throw new Exception("Child cannot be null");
		}

		if (children_ == null)
		{
			children_ = new Vector();
		}

		// Setting the back link lets nested matrix building and localPointToAncestor walk up from
		// the child.
		tempBone.parent_ = this; // set object in the child

		children_.add(tempBone);
	}



	/**
	 * Sets the current axis-angle directly with no binding-pose check and no flag clearing. The
	 * callers in this class that chain it with rotate or bindMatrixesOutdated get the flags
	 * cleared there.
	 */
	public void setOrientation(float angle, float i, float j, float k) throws Exception
	{
		if (i == 0 && j == 0 && k == 0)
		{
			throw new Exception("Axis cannot be zero.");
		}

		currentI_ = i;
		currentJ_ = j;
		currentK_ = k;
		currentAngle_ = angle;
	}


	/**
	 * Re-entry guard: rotate writes the per-instance axis buffers and the shared a3, so a nested
	 * call would clobber them.
	 */
	private boolean rotate_thread_guard = false;
	private final float[] axisAngleA_ = new float[4];
	private final float[] axisAngleB_ = new float[4];

	/**
	 * Composes the current axis-angle with a new one, current first, through
	 * calculateNewAxisAngle. Angles of exactly 0 or 360 return early; 720 still runs the
	 * composition.
	 */
	public void rotate(float angle, float i, float j, float k) throws Exception
	{
		if (rotate_thread_guard)
		{
			throw new Exception("This method has already been called.");
		}

		if (angle == 0 || angle == 360)
		{
			return; // save time, no need to calculate anything
		}
		try
		{
			rotate_thread_guard = true;

			// Fields are copied into buffers because calculateNewAxisAngle takes (i, j, k, angle)
			// arrays.
			axisAngleA_[0] = currentI_;
			axisAngleA_[1] = currentJ_;
			axisAngleA_[2] = currentK_;
			axisAngleA_[3] = currentAngle_;

			axisAngleB_[0] = i;
			axisAngleB_[1] = j;
			axisAngleB_[2] = k;
			axisAngleB_[3] = angle;

			// The result lands in the shared static a3 and is copied out right away.
			Vector3DUtil.calculateNewAxisAngle(
				axisAngleA_,
				axisAngleB_,
				a3);

			currentI_ = a3[0];
			currentJ_ = a3[1];
			currentK_ = a3[2];
			currentAngle_ = a3[3];


			// current bind matrix needs to be updated
			bindMatrixesOutdated();

		}
		catch (Exception e)
		{
			// Exceptions are logged and not rethrown, so callers carry on after a failed
			// composition.
			Log.printCaughtExceptionMsg(e);
		}
		finally
		{
			// The finally block clears the guard even when the composition fails, so the next call
			// is not rejected.
			rotate_thread_guard = false;
		}

	}

	public float getInitialX()
	{
		return initialX_;
	}


	public float getInitialY()
	{
		return initialY_;
	}


	public float getInitialZ()
	{
		return initialZ_;
	}


	public float getAngle()
	{
		return currentAngle_;
	}


	public float getInitialAngle()
	{
		return initialAngle_;
	}


	public float getCurrentI()
	{
		return currentI_;
	}


	public float getCurrentJ()
	{
		return currentJ_;
	}


	public float getCurrentK()
	{
		return currentK_;
	}


	public Vector getChildren()
	{
		return children_;
	}


	public void setChildren(Vector children)
	{
		this.children_ = children;
	}


	public String getName()
	{
		return name_;
	}


	public void setName(String name)
	{
		this.name_ = name;
	}




	/**
	 * Writes one bone record: x, y, z, angle, i, j, k, index, rows, columns, the animation rows,
	 * then a GL matrix size and its 16 values when present. A bone with 3 keyframe rows and a GL
	 * matrix writes 10 + 48 + 1 + 16 = 75 floats; with neither it writes 11. Returns the offset
	 * after the record.
	 */
	public int appendInitialValues(
		float[] array,
		int offset) throws Exception
	{
		int loop1, loop2;
		// Kept to check how many header fields have been written.
		int bkup = offset;

		// initial values
		array[offset++] = initialX_;
		array[offset++] = initialY_;
		array[offset++] = initialZ_;

		array[offset++] = initialAngle_;
		array[offset++] = initialI_;
		array[offset++] = initialJ_;
		array[offset++] = initialK_;

		// The index is stored as a float; loaders cast it back to int.
		array[offset++] = index_;

		if (animation_ != null)
		{
			// An empty table would read back as "no animation", so it is rejected instead.
			if (animation_.length <= 0)
			{
				throw new Exception("Invalid");
			}
			else
			{
				int rows = animation_.length;
				array[offset++] = rows;
				int columns = FIELDS_PER_ANIMATION_RECORD;
				array[offset++] = columns;


				// Seven pose values, the index and the two size fields make 10 header values at
				// this point.
				if (offset - bkup != 10)
				{
					throw new Exception("BONE_COUNT_VALUES_ARRAY is invalid. BONE_COUNT_VALUES_ARRAY=11 should be " + (offset - bkup));
				}

				// Only the first row's width is checked; all rows are then written with that
				// width.
				if (animation_[0].length != columns)
				{
					throw new Exception("incomaptible sizes.");
				}
				for (loop1 = 0; loop1 < rows; loop1++)
				{
					for (loop2 = 0; loop2 < columns; loop2++)
					{
						array[offset++] = animation_[loop1][loop2];
					}
				}
			}
		}
		else
		{
			// indicate that there is no animation
			array[offset++] = 0;
			array[offset++] = 0;

			if (offset - bkup != 10)
			{
				throw new Exception("BONE_COUNT_VALUES_ARRAY is invalid. BONE_COUNT_VALUES_ARRAY=11 should be " + (offset - bkup));
			}
		}

		// A size of 0 tells the loaders that no GL matrix follows.
		if (glMatrixRowMajor_ == null)
		{
			array[offset++] = 0;
		}
		else
		{
			if (glMatrixRowMajor_.length != 16)
			{
				throw new Exception("Invalid");
			}
			else
			{
				array[offset++] = glMatrixRowMajor_.length;
				for (int loop = 0; loop < glMatrixRowMajor_.length; loop++)
				{
					array[offset++] = glMatrixRowMajor_[loop];
				}
			}
		}

		return offset;
	}


	private boolean alreadyCalled = false;


	// -----------------------------------------------------------------------------------
	public int getCurrentArraySize() throws Exception
	{
		// Matches the seven values that appendCurrentValues writes and
		// populateBoneFromCurrentValuesArray reads.
		return 7;
	}


	/**
	 * Reads the seven current values in the order appendCurrentValues writes them and returns the
	 * offset after them.
	 */
	public int populateBoneFromCurrentValuesArray(
		float[] array,
		int offset) throws Exception
	{
		x_ = array[offset++];
		y_ = array[offset++];
		z_ = array[offset++];
		currentAngle_ = array[offset++];
		currentI_ = array[offset++];
		currentJ_ = array[offset++];
		currentK_ = array[offset++];

		return offset;
	}


	/**
	 * Writes position then axis-angle, seven floats, and returns the advanced offset.
	 */
	public int appendCurrentValues(
		float[] array,
		int offset) throws Exception
	{
		// current values
		array[offset++] = x_;
		array[offset++] = y_;
		array[offset++] = z_;
		array[offset++] = currentAngle_;
		array[offset++] = currentI_;
		array[offset++] = currentJ_;
		array[offset++] = currentK_;

		return offset;
	}


	/**
	 * Compares only the initial position, axis and angle, each within 0.00001; index, name and
	 * keyframes are ignored.
	 */
	public boolean compareInitialBindingPose(
		Bone tempBone) throws Exception
	{

		boolean result = true;
		float precision = 0.00001f;

		if (
			!ComparisonUtilities.areDoubleEqual(initialX_, tempBone.getInitialX(), precision) ||
				!ComparisonUtilities.areDoubleEqual(initialY_, tempBone.getInitialY(), precision) ||
				!ComparisonUtilities.areDoubleEqual(initialZ_, tempBone.getInitialZ(), precision) ||
				!ComparisonUtilities.areDoubleEqual(initialI_, tempBone.getInitialI(), precision) ||
				!ComparisonUtilities.areDoubleEqual(initialJ_, tempBone.getInitialJ(), precision) ||
				!ComparisonUtilities.areDoubleEqual(initialK_, tempBone.getInitialK(), precision) ||
				!ComparisonUtilities.areDoubleEqual(initialAngle_, tempBone.getInitialAngle(), precision))
		{
			result = false;

		}

		return result;
	}



	// -----------------------------------------------------------------------------------
	public static Bone getBoneFromArray(
		float[] array,
		String[] names,
		int[] offsetInOut) throws Exception
	{
		// offsetInOut is a one-element array so the caller gets the advanced offset back while the
		// method returns the new Bone.
		int originalOffset;
		int offset = offsetInOut[0];
		originalOffset = offset;

		Bone tempBone;

		tempBone = new Bone();
		float x = array[offset++];
		float y = array[offset++];
		float z = array[offset++];
		float angle = array[offset++];
		float i = array[offset++];
		float j = array[offset++];
		float k = array[offset++];


		// Building the binding pose here also marks it set, so the new bone can be animated
		// straight away.
		tempBone.setBindingPose(
			x, y, z, //
			angle,
			i,
			j,
			k);


		tempBone.index_ = (int) array[offset++];

		// Names are looked up by stored index, so the names array must be ordered by index; an
		// index past its end throws.
		tempBone.name_ = names[tempBone.index_];

		int rows = (int) array[offset++];
		int columns = (int) array[offset++];

		// Both sizes positive means a table, both zero means none, and any mix throws.
		if (rows > 0 && columns > 0)
		{
			if (columns != FIELDS_PER_ANIMATION_RECORD)
			{
				throw new Exception("columns=" + columns + ", should be equal to Bone.FIELDS_PER_ANIMATION_RECORD=" + FIELDS_PER_ANIMATION_RECORD);
			}

			float[][] animation = new float[rows][columns];

			for (int loop1 = 0; loop1 < rows; loop1++)
			{
				for (int loop2 = 0; loop2 < columns; loop2++)
				{
					animation[loop1][loop2] = array[offset++];
				}
			}

			tempBone.animation_ = animation;

			int precount = 1;
			// Start + 11 - 1 + rows × columns is the position just before the GL matrix size
			// field; at start 0 with 3 rows that is 10 + 48 = 58.
			int invalidOffset = originalOffset + 11 - precount + rows * columns;
			if (offset != invalidOffset)
			{
				throw new Exception("New offset=" + offset + " is incorrect. Should be=" + FIELDS_PER_ANIMATION_RECORD);
			}
		}
		else if (rows == 0 && columns == 0)
		{
			int precount = 1;
			// Without a table the reader must sit 10 values past the start, just before the GL
			// matrix size field.
			int invalidOffset = originalOffset + 11 - precount;
			if (offset != invalidOffset)
			{
				throw new Exception("New offset=" + offset + " is incorrect. Should be=" + 11);
			}
		}
		else
		{
			throw new Exception("Should not be here: rows=" + rows + ", columns=" + columns + ", bone.hame_=" + tempBone.name_);
		}



		// A size of 0 means no matrix follows; 16 is the only other accepted value.
		int glMatrixSize = (int) array[offset++];
		Log.printDebugMsg("Bone.name_=" + tempBone.name_ + ",glMatrixSize=" + glMatrixSize);

		if (glMatrixSize != 0)
		{
			if (glMatrixSize != 16)
			{
				throw new Exception("Not implemented");
			}
			else
			{
				if (tempBone.glMatrixRowMajor_ == null)
				{
					tempBone.glMatrixRowMajor_ = new float[16];
				}

				// The float i read for the axis is reused as the loop counter and cast to int for
				// indexing; setBindingPose has already consumed its old value.
				for (i = 0; i < glMatrixSize; i++)
				{
					tempBone.glMatrixRowMajor_[(int) i] = array[offset++];
				}

				if (tempBone.glMatrixColMajor_ == null)
				{
					tempBone.glMatrixColMajor_ = new float[16];
				}

				// transpose from row major to column major; both forms are kept

				MatrixUtilities.copyRowMajorIntoColumnMajorArray(
					tempBone.glMatrixRowMajor_,
					4,
					4,
					tempBone.glMatrixColMajor_);


				Log.printDebugMsg("bone.name_=" + tempBone.name_);
				Log.printDebugMsg("glMatrixRowMajor_");
				MatrixUtilities.printMatrix(tempBone.glMatrixRowMajor_, 4, 4);
				Log.printDebugMsg("glMatrixColMajor_");
				MatrixUtilities.printMatrix(tempBone.glMatrixColMajor_, 1, 16);
			}
		}

		offsetInOut[0] = offset;
		return tempBone;
	}




	/**
	 * Loads one record into this bone and then takes its name from names at the stored index.
	 */
	public int populateBoneFromInitialValuesArray(
		float[] array,
		String[] names,
		int offset) throws Exception
	{
		// set this bone's values
		offset = populateBoneInitialValuesFromArray(array, offset);

		// Runs after the record is read because the index comes from the array.
		name_ = names[index_];

		return offset;
	}


	/**
	 * Instance form of getBoneFromArray, with the same record layout. A record without keyframes
	 * leaves any existing table in place, and existing GL matrix arrays are refilled rather than
	 * replaced.
	 */
	public int populateBoneInitialValuesFromArray(
		float[] array,
		int offset) throws Exception
	{
		int offsetBkup = offset;

		float x = array[offset++];
		float y = array[offset++];
		float z = array[offset++];
		float angle = array[offset++];
		float i = array[offset++];
		float j = array[offset++];
		float k = array[offset++];

		// Resets the initial and current pose and clears the matrix flags before the rest is read.
		setBindingPose(x, y, z, angle, i, j, k);


		index_ = (int) array[offset++];

		int rows = (int) array[offset++];
		int columns = (int) array[offset++];


		// Same rows/columns rule as getBoneFromArray: both positive, both zero, or an exception.
		if (rows > 0 && columns > 0)
		{
			if (columns != FIELDS_PER_ANIMATION_RECORD)
			{
				throw new Exception("columns=" + columns + ", should be equal to Bone.FIELDS_PER_ANIMATION_RECORD=" + FIELDS_PER_ANIMATION_RECORD);
			}

			float[][] animation;

			animation = new float[rows][columns];

			for (int loop1 = 0; loop1 < rows; loop1++)
			{
				for (int loop2 = 0; loop2 < columns; loop2++)
				{
					animation[loop1][loop2] = array[offset++];
				}
			}

			// The new table replaces the old one only after all its rows have been read.
			animation_ = animation;

			int precount = 1;
			int invalidOffset = offsetBkup + 11 - precount + rows * columns;

			if (offset != invalidOffset)
			{
				throw new Exception("New offset=" + offset + " is incorrect. Should be=" + FIELDS_PER_ANIMATION_RECORD);
			}
		}
		else if (rows == 0 && columns == 0)
		{
			//no need to initialize the array size should be zero already
			int precount = 1;
			// Start + 10 is where the GL matrix size field must begin.
			int invalidOffset = offsetBkup + 11 - precount;

			if (offset != invalidOffset)
			{
				throw new Exception("New offset=" + offset + " is incorrect. Should be=" + 11);
			}
		}
		else
		{
			throw new Exception("Should not be here: rows=" + rows + ", columns=" + columns + ", bone.hame_=" + name_);
		}

		int glMatrixSize = (int) array[offset++];


		if (glMatrixSize != 0)
		{
			if (glMatrixSize != 16)
			{
				throw new Exception("Not implemented");
			}
			else
			{
				// Reuses an existing 16-float array, so other bones sharing it through
				// setAnimations see the new values.
				if (glMatrixRowMajor_ == null)
				{
					glMatrixRowMajor_ = new float[16];

				}

				for (int loop1 = 0; loop1 < glMatrixSize; loop1++)
				{
					glMatrixRowMajor_[loop1] = array[offset++];
				}


				if (glMatrixColMajor_ == null)
				{
					glMatrixColMajor_ = new float[16];
				}


				// transpose from row major to column major
				MatrixUtilities.copyRowMajorIntoColumnMajorArray(
					glMatrixRowMajor_,
					4,
					4,
					glMatrixColMajor_);


				Log.printDebugMsg("this.name_=" + name_);
				Log.printDebugMsg("glMatrixRowMajor_");
				MatrixUtilities.printMatrix(
					glMatrixRowMajor_,
					4,
					4);
				Log.printDebugMsg("glMatrixColMajor_");
				MatrixUtilities.printMatrix(
					glMatrixColMajor_,
					1,
					16);

			}
		}

		return offset;
	}



	/**
	 * Reads names.length consecutive records starting at index 0 of the array, keeping record
	 * order; the bones are not linked, which getBoneSkeleton does.
	 */
	public static Bone[] getBonesFromArray(
		float[] array,
		String[] names) throws Exception
	{
		int tempset = 0;
		int length = array.length;

		// One slot per name: the name count sets how many records are read.
		Bone[] bones = new Bone[names.length];
		Bone bone;

		int numberBones = names.length;


		int[] offsetIn = new int[1];
		offsetIn[0] = tempset;

		// The shared offset holder moves each record's reader to where the previous one stopped.
		for (int loop1 = 0; loop1 < numberBones; loop1++)
		{
			bone = getBoneFromArray(
				array,
				names,
				offsetIn);
			bones[loop1] = bone;

		}

		return bones;
	}


	/**
	 * Entry n is the name of the bone whose index is n, so indices must cover 0 to count - 1; a
	 * missing index makes getBone return null and the name lookup fail.
	 */
	public String[] getSortedBoneNamesByIndex() throws Exception
	{
		initializeBonesArray();

		String[] result = new String[bonesArray_.length];

		for (int loop = 0; loop < bonesArray_.length; loop++)
		{
			result[loop] =
				getBone(bonesArray_, loop).
				getName();

		}

		return result;
	}


	/**
	 * Links bones from (parent, child) index pairs. The parent of the first pair becomes the root,
	 * so pairs must start at the root, as getParentChildRelationship writes them. For [0, 1, 1,
	 * 2], bone 1 becomes a child of 0 and bone 2 a child of 1, with 0 as root. An empty pair array
	 * throws.
	 */
	public static Bone getBoneSkeleton(Bone[] array, int[] parent_childValues) throws Exception
	{
		int i;
		int parent, child;
		int size;


		Bone rootBone = null;

		size = parent_childValues.length / 2;

		for (i = 0; i < size; i++)
		{
			parent = parent_childValues[i * 2];
			child = parent_childValues[i * 2 + 1];


			// Bone indices are looked up with the static getBone; an unknown child index makes
			// addChild2 throw, while an unknown parent index fails on the null parent.
			if (parent == NO_BONE)
			{
				throw new Exception("Invalid bone");
			}

			if (child == NO_BONE)
			{
				throw new Exception("Invalid bone");
			}


			Bone bParent = getBone(array, parent);
			Bone bChild = getBone(array, child);

			bParent.addChild2(bChild);

			// The first pair's parent is taken as root; later pairs do not change it.
			if (i == 0)
			{
				rootBone = bParent;
			}
		}

		if (rootBone == null)
		{
			throw new Exception("Should have found a root bone.");

		}

		// The loaded array becomes the root's bone list, so initializeBonesArray keeps it and does
		// not rebuild.
		rootBone.bonesArray_ = array;

		return rootBone;
	}



	/**
	 * Linear scan returning the first bone with the given index, or null when none has it.
	 */
	public static Bone getBone(Bone[] array, int bid) throws Exception
	{
		int size;
		size = array.length;

		Bone bone = null;

		for (int loop = 0; loop < size; loop++)
		{
			if (array[loop].index_ == bid)
			{
				bone = array[loop];
				break;
			}
		}

		return bone;
	}



	/**
	 * 11 fixed fields, plus 16 per keyframe row, plus 16 when a GL matrix exists; 3 rows and a
	 * matrix give 11 + 48 + 16 = 75, the count appendInitialValues writes.
	 */
	public int getInitialArraySize() throws Exception
	{
		int size;

		int animationRows = 0;
		int numberGLMatrixes = 0;

		if (animation_ != null)
		{
			animationRows = animation_.length;
		}

		if (glMatrixRowMajor_ != null)
		{
			if (glMatrixRowMajor_.length != 16)
			{
				throw new Exception ("Must be 16.");
			}
			else
			{
				numberGLMatrixes++;
			}
		}

		int numberFieldForGLMatrixes = numberGLMatrixes * 16;

		// The 11 already includes the GL matrix size field, which is written even when there is no
		// matrix.
		size = 11 + animationRows * FIELDS_PER_ANIMATION_RECORD + numberFieldForGLMatrixes;

		return size;
	}

	/**
	 * Sizes one array for the whole skeleton and appends one record per name, in names order. The
	 * root's bonesArray_ must be set and match names in length, and the final offset must land
	 * exactly at the end.
	 */
	public static float[] getBoneSkeletonArray(Bone rootBone, String[] names) throws Exception
	{

		Bone[] array = rootBone.bonesArray_;

		// Bone counts must agree, since each name produces one record and the size was summed over
		// bonesArray_.
		if (names.length != array.length)
		{
			throw new Exception("Incompatible sizes.");
		}


		int loop1;
		Bone tempBone;
		int size;
		size = array.length;

		// create a new array including all the frames etc...

		float[] floatArray;

		int animationSize = 0;
		int numberGLMatrixes = 0;

		for (loop1 = 0; loop1 < size; loop1++)
		{
			if (array[loop1].glMatrixRowMajor_ != null)
			{
				if (array[loop1].glMatrixRowMajor_.length != 16)
				{
					throw new Exception ("Must be 16.");
				}
				else
				{
					numberGLMatrixes++;
				}
			}
		}

		for (loop1 = 0; loop1 < size; loop1++)
		{
			if (array[loop1].animation_ != null)
			{
				animationSize += array[loop1].animation_.length;
			}
		}


		int numberFieldForGLMatrixes = numberGLMatrixes * 16;
		// 11 fixed fields per bone plus all keyframe rows and GL matrices summed over the
		// skeleton.
		floatArray = new float[11 * names.length + animationSize * FIELDS_PER_ANIMATION_RECORD + numberFieldForGLMatrixes];

		int floatArrayOffset = 0;

		for (loop1 = 0; loop1 < names.length; loop1++)
		{
			// Bones are found by case-insensitive name, so record order follows names and not tree
			// order.
			tempBone = rootBone.getBone(names[loop1]);

			floatArrayOffset = tempBone.appendInitialValues(
				floatArray,
				floatArrayOffset);


		}

		// A mismatch means the size estimate and the written records disagree.
		if (floatArrayOffset != floatArray.length)
		{
			throw new Exception("offset=" + floatArrayOffset + " should be equal to the size=" + floatArray.length + " of the array");
		}
		return floatArray;
	}


	/**
	 * Writes (parent index, child index) pairs in preorder and returns the new offset; the array
	 * needs 2 × (bones - 1) slots. Root 0 with children 1 and 2, where 1 has child 3, gives 0,1,
	 * 1,3, 0,2.
	 */
	public int getParentChildRelationship(int[] array, int offset)
	{
		if (children_ != null)
		{
			int size = children_.size();
			Bone tempBone;

			for (int loop = 0; loop < size; loop++)
			{
				tempBone = (Bone) children_.get(loop);
				// Each edge is written before recursing, so a parent's link always comes before
				// its children's links, which getBoneSkeleton expects.
				array[offset++] = index_;
				array[offset++] = tempBone.index_;

				offset = tempBone.getParentChildRelationship(array, offset);
			}
		}
		return offset;
	}

	/**
	 * Prints the identity, initial and current pose on separate lines, followed by the initial
	 * bind matrix when one exists.
	 */
	@Override
	public String toString()
	{

		try
		{
			String result =
				"Bone [" +
					"name_=" + name_ +
					", object3DName_=" + geometryId_ +
					", index_=" + index_ +
					"\n" +
					", initialX_=" + initialX_ + ", initialY_=" + initialY_ + ", initialZ_=" + initialZ_ +
					"\n" +
					", initialAngle_" + initialAngle_ +
					", initialI_=" + initialI_ + ", initialJ_=" + initialJ_ + ", initialK_=" + initialK_ +
					"\n" +
					", x_=" + x_ + ", y_=" + y_ + ", z_=" + z_ +
					"\n" +
					", currentAngle_" + currentAngle_ +
					", currentI_=" + currentI_ + ", currentJ_=" + currentJ_ + ", currentK_=" + currentK_ +
					"\n" +
					"]";

			// The initial bind matrix is null until setBindingPose has run.
			if (initialBindMatrix_ != null)
			{
				result += "\ninitialBindMatrix_=\n";
				result += MatrixUtilities.getMatrixString(initialBindMatrix_, 4, 4);
			}
			else
			{
				result += "\ninitialBindMatrix_=null";
			}

			return result;
		}
		catch (Exception e)
		{
			Exception currentException = e;
			String result = null;
			while (true)
			{
				result = "There was an exceptin in the Bone.toString() method. Exception=" + currentException.getMessage();
				Log.printMsg(result);

				Log.printCaughtExceptionMsg(currentException);
				try
				{
					return result;
				}
				catch (Exception e1)
				{
					currentException = e1;
				}
			}
		}
	}

	public String toStringHierarchy()
	{
		return toStringHierarchy(0);
	}


	public String toStringHierarchy(int numberTabs)
	{
		throw new Error("Not implemented.");
	}




	/**
	 * Re-entry guard for worldVectorToLocal, whose two scratch points would be overwritten by a
	 * nested call.
	 */
	private boolean worldVectorToLocal_called_ = false;
	private final Vector3D worldVectorToLocal_pointA_ = new Vector3D();
	private final Vector3D worldVectorToLocal_pointB_ = new Vector3D();

	/**
	 * Maps a direction into local space by transforming both the vector's tip and the origin as
	 * points and subtracting, which removes translation. Re-entry is reported through
	 * ExceptionsUtil.
	 */
	public void worldVectorToLocal(Vector3D worldVector, Vector3D localVector) throws Exception
	{
		if (worldVectorToLocal_called_)
		{
			ExceptionsUtil.methodAreadyCalledException("worldToLocal already called.");
		}
		worldVectorToLocal_called_ = true;

		// a vector is the difference between the transformed point and the transformed origin
		worldPointToLocal(worldVector, worldVectorToLocal_pointA_);
		// The origin's image is the translation part of the transform.
		worldPointToLocal(ZERO_POINT, worldVectorToLocal_pointB_);
		Vector3D.subtract(localVector, worldVectorToLocal_pointA_, worldVectorToLocal_pointB_); //local Vector

		worldVectorToLocal_called_ = false;
	}


	private final float[] worldToLocal_Abuffer4 = new float[4];
	private final float[] worldToLocal_Bbuffer4 = new float[4];
	private boolean worldToLocal_called_ = false;

	/**
	 * Multiplies the point as a row vector by the nested inverse bind matrix, rebuilding stale
	 * ancestors on the way; the resulting w is discarded.
	 */
	public void worldPointToLocal(Vector3D worldPoint, Vector3D localPoint) throws Exception
	{
		if (worldToLocal_called_)
		{
			ExceptionsUtil.methodAreadyCalledException("worldToLocal already called.");
		}
		worldToLocal_called_ = true;

		// The nested inverse carries every ancestor's inverse, so the result is in this bone's own
		// frame.
		float[] bindMatrix = getCurrentNestedInvBindMatrix();

		worldToLocal_Abuffer4[0] = (float) worldPoint.X;
		worldToLocal_Abuffer4[1] = (float) worldPoint.Y;
		worldToLocal_Abuffer4[2] = (float) worldPoint.Z;
		// w = 1 makes the translation in the matrix apply to the point.
		worldToLocal_Abuffer4[3] = 1;

		MatrixUtilities.multiplyMatrix(
			worldToLocal_Abuffer4,
			1,
			4,
			bindMatrix,
			4,
			4,
			worldToLocal_Bbuffer4);

		localPoint.X = worldToLocal_Bbuffer4[0];
		localPoint.Y = worldToLocal_Bbuffer4[1];
		localPoint.Z = worldToLocal_Bbuffer4[2];

		worldToLocal_called_ = false;
	}



	/**
	 * A null ancestor means the walk goes through the root, so the result is in world coordinates.
	 */
	public void localVectorToWorld(Vector3D localVector, Vector3D worldVector) throws Exception
	{
		localVectorToAncestor(null, localVector, worldVector);
	}


	/**
	 * Same null-ancestor rule as localVectorToWorld, applied to a point.
	 */
	public void localPointToWorld(Vector3D localPoint, Vector3D worldPoint) throws Exception
	{
		localPointToAncestor(null, localPoint, worldPoint);
	}

	/**
	 * @param ancestor     null can be used to indicate world/global coordinates
	 * @param localVector
	 * @param ancestorVector
	 * @throws Exception
	 */

	private boolean localVectorToAncestor_called_ = false;
	private final Vector3D localVectorToAncestor_pointA_ = new Vector3D();
	private final Vector3D localVectorToAncestor_pointB_ = new Vector3D();

	/**
	 * Vector form of localPointToAncestor: the tip and origin are mapped and then subtracted, so
	 * translation cancels.
	 */
	public void localVectorToAncestor(Bone ancestor, Vector3D localVector, Vector3D ancestorVector) throws Exception
	{
		if (localVectorToAncestor_called_)
		{
			ExceptionsUtil.methodAreadyCalledException("worldToLocal already called.");
		}
		localVectorToAncestor_called_ = true;

		// The input is read as a point, then made relative to the mapped origin.
		localPointToAncestor(ancestor, localVector, localVectorToAncestor_pointA_);
		localPointToAncestor(ancestor, ZERO_POINT, localVectorToAncestor_pointB_);
		Vector3D.subtract(ancestorVector, localVectorToAncestor_pointA_, localVectorToAncestor_pointB_); //local Vector

		localVectorToAncestor_called_ = false;
	}





	/**
	 * @param ancestor     null can be used to indicate world/global coordinates
	 * @param localPoint
	 * @param ancestorPoint
	 * @throws Exception
	 */


	private final Vector3D localToAncestor_temp_ = new Vector3D();
	private boolean localToAncestor_called_ = false;

	/**
	 * Applies this bone's current bind matrix, then recurses upward until the current bone's
	 * parent equals ancestor. For leaf C under B under root A, ancestor A maps C to B space, then
	 * B maps to A space and stops. With null it carries on through A, whose parent is null. An
	 * ancestor not on the chain throws.
	 */
	public void localPointToAncestor(Bone ancestor, Vector3D localPoint, Vector3D ancestorPoint) throws Exception
	{
		if (localToAncestor_called_)
		{
			ExceptionsUtil.methodAreadyCalledException("localToAncestor already called.");
		}
		localToAncestor_called_ = true;

		// Each step maps one level, from this bone's frame into its parent's.
		localPointToParent(localPoint, ancestorPoint);

		// Reference comparison: the walk stops at the given Bone instance, or at the root when
		// ancestor is null.
		if (parent_ == ancestor)
		{
			localToAncestor_called_ = false;
			return; //we're done
		}
		else
		{
			//copy the point
			localToAncestor_temp_.X = ancestorPoint.X;
			// The point is copied so the parent's call reads its input from a different object
			// than the one it writes.
			localToAncestor_temp_.Y = ancestorPoint.Y;
			localToAncestor_temp_.Z = ancestorPoint.Z;

			// Reaching the root without matching means the ancestor is not above this bone.
			if (parent_ == null)
			{
				throw new Exception("ancestor not found.");
			}

			parent_.localPointToAncestor(ancestor, localToAncestor_temp_, ancestorPoint);

			localToAncestor_called_ = false;

			return; //we're done
		}
	}



	private boolean localVectorToParent_called_ = false;
	private final Vector3D localVectorToParent_pointA_ = new Vector3D();
	private final Vector3D localVectorToParent_pointB_ = new Vector3D();

	/**
	 * Maps a direction one level up by subtracting the mapped origin from the mapped tip.
	 */
	public void localVectorToParent(Vector3D localVector, Vector3D parentVector) throws Exception
	{
		if (localVectorToParent_called_)
		{
			ExceptionsUtil.methodAreadyCalledException("worldToLocal already called.");
		}
		localVectorToParent_called_ = true;

		localPointToParent(localVector, localVectorToParent_pointA_);
		localPointToParent(ZERO_POINT, localVectorToParent_pointB_);
		Vector3D.subtract(parentVector, localVectorToParent_pointA_, localVectorToParent_pointB_); //local Vector

		localVectorToParent_called_ = false;
	}


	private final float[] localToParent_Abuffer4 = new float[4];
	private final float[] localToParent_Bbuffer4 = new float[4];
	private boolean localToParent_called_ = false;

	/**
	 * Multiplies the point as a row vector by the current bind matrix, rebuilt lazily when stale,
	 * giving parent-frame coordinates.
	 */
	public void localPointToParent(Vector3D localVector, Vector3D parentVector) throws Exception
	{
		if (localToParent_called_)
		{
			ExceptionsUtil.methodAreadyCalledException("localToParent() has already been called");
		}
		localToParent_called_ = true;

		localToParent_Abuffer4[0] = (float) localVector.X;
		localToParent_Abuffer4[1] = (float) localVector.Y;
		localToParent_Abuffer4[2] = (float) localVector.Z;
		// w = 1 applies the translation held in the bind matrix.
		localToParent_Abuffer4[3] = 1;

		MatrixUtilities.multiplyMatrix(
			localToParent_Abuffer4,
			1,
			4,
			getCurrentBindMatrix(),
			4,
			4,
			localToParent_Bbuffer4);

		parentVector.X = localToParent_Bbuffer4[0];
		parentVector.Y = localToParent_Bbuffer4[1];
		parentVector.Z = localToParent_Bbuffer4[2];

		localToParent_called_ = false;
	}



	public boolean isCurrentInvBindMatrixUpToDate()
	{
		return isCurrentInvBindMatrixUpToDate_;
	}


	public boolean isCurrentNestedBindMatrixUpToDate()
	{
		return isCurrentNestedBindMatrixUpToDate_;
	}


	public Bone getParent()
	{
		return parent_;
	}


	public float getInitialI()
	{
		return initialI_;
	}


	public float getInitialJ()
	{
		return initialJ_;
	}


	public float getInitialK()
	{
		return initialK_;
	}


	public boolean isBindingPoseSet()
	{
		return bindingPoseSet_;
	}


	/**
	 * Root only: asks the GL wrapper to compute its world matrix, copies the 16 values in
	 * row-major order, and keeps a column-major transpose.
	 */
	public void setGLWorldMatrix(GL gl) throws Exception
	{
		if (parent_ != null)
		{
			// Non-root bones throw.
			throw new Exception("Must only be set for root bone. At least for now.");
		}

		gl.calculateWorldMatrix();

		if (glMatrixRowMajor_ == null)
		{
			glMatrixRowMajor_ = new float[16];
			glMatrixColMajor_ = new float[16];
		}

		// Copies the 16 values into the bone's own array so later wrapper changes do not alter
		// them.
		Arrays.arraycopy(gl.getWorldMatrix(), 0, glMatrixRowMajor_, 0, 16);

		//this function converts the matrix to column major format
		MatrixUtilities.copyRowMajorIntoColumnMajorArray(glMatrixRowMajor_, 4, 4, glMatrixColMajor_);
	}


	public double getX()
	{
		return x_;
	}


	public double getY()
	{
		return y_;
	}


	public double getZ()
	{
		return z_;
	}


	/**
	 * Set by populateMatrixPalettes and never cleared in this class; drawSkeletonJoints throws
	 * while it is false.
	 */
	private boolean worldCoordinatesCalculated_ = false;


	/**
	 * Appends the seven current values separated by commas, with no leading or trailing comma, in
	 * the order unserialize reads them.
	 */
	@Override
	public int serialize(StringBuffer array)
		throws Exception
	{
		// current values
		array.append(x_);
		array.append(',');
		array.append(y_);
		array.append(',');
		array.append(z_);
		array.append(',');
		array.append(currentAngle_);
		array.append(',');
		array.append(currentI_);
		array.append(',');
		array.append(currentJ_);
		array.append(',');
		array.append(currentK_);

		// The return value is 0 whatever was appended; the text length is not reported.
		return 0;
	}


	/**
	 * Parses seven consecutive strings into the current pose and returns the offset after them;
	 * Float.parseFloat throws NumberFormatException on text that is not a number.
	 */
	@Override
	public int unserialize(String[] data, int offset) throws Exception
	{
		x_ = Float.parseFloat(data[offset++]);
		y_ = Float.parseFloat(data[offset++]);
		z_ = Float.parseFloat(data[offset++]);
		currentAngle_ = Float.parseFloat(data[offset++]);
		currentI_ = Float.parseFloat(data[offset++]);
		currentJ_ = Float.parseFloat(data[offset++]);
		currentK_ = Float.parseFloat(data[offset++]);

		// The current position and orientation changed, so the current and nested matrices must be
		// rebuilt.
		bindMatrixesOutdated();

		return offset;
	}


}
