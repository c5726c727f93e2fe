/*
 * Models a terrain volume whose height at any (x, z) comes from a subclass's getFunctionValue,
 * folded with the heights of the child boxes in children_ by each child's operation_. The grid
 * builders sample that height on an evenly spaced grid in row-major order (x fastest, then z) to
 * produce vertex and UV buffers, plain height maps, grayscale images or color textures blended
 * from height bands. createTriangles indexes a full grid, while terrainOptimizer marks active grid
 * points with breakQuad and then builds fan triangles around quad centers with
 * createQuadTriangles. Static helpers cut a cell out of a shared vertex buffer and check that
 * vertices and child edges fit their parent.
 */
package com.lorvanex.worldbuilder.terrain;

import com.lorvanex.j2se.Color;
import com.lorvanex.j2se.Log;
import com.lorvanex.j2se.Vector;
import com.lorvanex.polygonintersection.Vector2D;
import com.lorvanex.polygonintersection.fastcollision.CollisionBox;
import com.lorvanex.util.ComparisonUtilities;

public abstract class TerrainBox extends CollisionBox {

    /**
     * COUNTER starts at 1 and the constants are initialized in textual order, so GREATER is 1,
     * LEAST is 2 and CHILD_OVERRIDES is 3; none of them equals the -1 default of operation_.
     */
    private static int COUNTER = 1;
    public static final int GREATER = COUNTER++;
    public static final int LEAST = COUNTER++;
    public static final int CHILD_OVERRIDES = COUNTER++;

    /**
     * Read by getChildrenHeight on the parent's side; a child that covers a sampled point while
     * still holding -1 makes operate throw.
     */
    public int operation_ = -1;
    
    /**
     * Null means no children, and getChildrenHeight then returns the parent height unchanged;
     * otherwise every element is cast to TerrainBox.
     */
    public Vector children_;
    
    public TerrainBox(double x, double y, double z, double xLength, double yLength, double zLength) throws Exception {
        super( x,   
                 y,   
                 z,   
                 xLength, 
                 yLength, 
                 zLength);
    } 
    
    /**
     * Local height of this box alone; getChildrenHeight calls it both on this box and, for a point
     * they cover, on each child.
     */
    public abstract float getFunctionValue(float x, float z) throws Exception;
    
    public float clampY(float y) throws Exception {
        throw new Exception("Not IMplemented");
    }
    
    public void addChild(TerrainBox terrainBox) throws Exception {
        throw new Exception("Not Implemented");
    }
    
    /**
     * Picks the combined height: GREATER keeps the larger value, LEAST the smaller,
     * CHILD_OVERRIDES always the child; on a tie the child value is returned. For example
     * operate(3, 5, GREATER) is 5 and operate(3, 5, LEAST) is 3.
     */
    public final static float operate(float parent, float child, int operator) throws Exception {
        if (operator == GREATER) {
            if (parent > child) {
                return parent;
            } else {
                return child;
                
            }
        } else if (operator == LEAST) {
            if (parent < child) {
                return parent;
            } else {
                return child;
                
            }
        } else if (operator == CHILD_OVERRIDES) {
            return child;
        }
        throw new Exception("operator=" + operator + " not recognized.");
         
    }
    
    /**
     * Checks flat x,y,z triples against a box centered on (x, y, z) whose half-extent on each axis
     * is its length / 2, bounds included.
     */
    public static void verifyVertex(double x, double y, double z, double xLength, double yLength, double zLength, double[] vertex) throws Exception {
        int size = vertex.length / 3;
            // A length that is not a multiple of 3 is rejected, but only after size has been
            // computed; the size is not used before this check.
            if (vertex.length % 3 != 0) {
                throw new Exception("Invalid");
            }
            for (int i = 0; i < size; i++) {
                double xA = vertex[i * 3];
                double yA = vertex[i * 3 + 1];
                double zA = vertex[i * 3 + 2];

                // Writing the test as a negated >= / <= also rejects NaN coordinates. Example: x =
                // 0 and xLength = 4 accept xA in [-2, 2], so xA = 2 passes and xA = 2.1 throws.
                if (!(xA >= (x - xLength / 2f)) || !(xA <= (xLength / 2f + x))) {
                    throw new Exception("xA=" + xA + " out of range. x-xLength/2f=" + (x - xLength / 2f) + ", x+xLength/2f=" + (xLength / 2f + x) + ", x=" + x + ", xLength=" + xLength);
                }
                if (!(yA >= (y - yLength / 2f)) || !(yA <= (yLength / 2f + y))) {
                    throw new Exception("yA=" + yA + " out of range. y-yLength/2f=" + (y - yLength / 2f) + ", y+yLength/2f=" + (yLength / 2f + y) + ", y=" + y + ", yLength=" + yLength);
                }
                if (!(zA >= (z - zLength / 2f)) || !(zA <= (zLength / 2f + z))) {
                    throw new Exception("ZA=" + zA + " out of range. z-zLength/2f=" + (z - zLength / 2f) + ", z+zLength/2f=" + (zLength / 2f + z) + ", z=" + z + ", zLength=" + zLength);
                }
            }
    }

    /**
     * Copies the vertices of one cell out of the parent vertex buffer.
     * Neighbouring cells share the vertices on their common edge.
     * xNumVertexParent is the number of vertices in one row of the parent buffer.
     * xNumVertexChild and zNumVertexChild is the number of vertices you want in your cell.
     * @param parentVertex
     * @param group number of values per vertex
     * @param cellRow
     * @param cellColumn
     * @param xNumVertexParent
     * @param xNumVertexChild
     * @param zNumVertexChild
     * @return the values of the cell
     */

    public static double[] getSubArray(double[] parentVertex, int group, int cellRow, int cellColumn, int xNumVertexParent, int xNumVertexChild, int zNumVertexChild) throws Exception {
        // Buffer holds exactly the cell: xNumVertexChild * zNumVertexChild vertices of group
        // values each, in row-major order with row stride xNumVertexChild.
        double[] buffer = new double[xNumVertexChild * zNumVertexChild * group];
        int r = 0;
        int c = 0;
        int cTemp = 0;
        // Cell rows start at cellRow * (zNumVertexChild - 1) and run inclusively for
        // zNumVertexChild rows, so each cell begins on the last row of the cell before. Example
        // with zNumVertexChild = 3: cell row 0 covers parent rows 0..2 and cell row 1 covers rows
        // 2..4.
        for (int row = cellRow * zNumVertexChild - cellRow; row <= (cellRow + 1) * zNumVertexChild - (cellRow + 1); row++) {
            for (int column = cellColumn * xNumVertexChild - cellColumn; column <= (cellColumn + 1) * xNumVertexChild - (cellColumn + 1); column++) {
                for (int k = 0; k < group; k++) {
                    // The parent index uses xNumVertexParent as its row stride; a cell reaching
                    // past the parent buffer throws ArrayIndexOutOfBoundsException.
                    buffer[(r * xNumVertexChild + c) * group + k] = parentVertex[(row * xNumVertexParent + column) * group + k];
                }
                c++;
                cTemp = c;
            }
            c = 0;
            r++;
        }
            // r ends at the row count and cTemp holds the column count of the last row, so this
            // compares the copied count with the allocated size.
            if (r * cTemp * group != buffer.length) {
                throw new Exception("r*cTemp*group=" + (r * cTemp * group) + " must equal buffer size. r=" + r + ", cTemp=" + cTemp + ", group=" + group + ", buffer.length=" + buffer.length);
            }
        return buffer;
    }

    /**
     * Verifies the points of the child's left edge are on the parent grid
     * @param parentVertex
     * @param childVertex
     * @param parentWidth
     * @param parentHeight
     * @param childWidth
     * @param childHeight
     * @param cellRow   which of the cells is the child
     * @param cellColumn
     * @throws Exception if any points don't match.
     */
    public void verifyChildEdgesMatchParent(double[] parentVertex, double[] childVertex, int parentWidth, int parentHeight, int childWidth, int childHeight, int cellRow, int cellColumn) throws Exception {
        // Both arrays hold one value per vertex and are compared with an absolute tolerance of
        // 0.00001. The logging lines run only just before the throw.
        float tolerance = 0.00001f;
        // The child's first row and column in the parent grid are cellRow*(childHeight-1) and
        // cellColumn*(childWidth-1). Both arrays hold one value per vertex.
        int parentRow = cellRow * (childHeight - 1);
        int parentColumn = cellColumn * (childWidth - 1);

        {
            // Only child column 0 is walked, against parent column parentColumn, for childHeight
            // rows. Example: cellRow = 1 and childHeight = 5 compare parent rows 4..8 with child
            // rows 0..4.
            int childC = 0;
                {
                    int c = parentColumn + childC;
                    for (int i = 0; i < childHeight; i++) {
                        int r = parentRow + i;
                        if (!ComparisonUtilities.areDoubleEqual(parentVertex[r * parentWidth + c], childVertex[i * childWidth + childC], tolerance)) {
                            Log.printDebugMsg("cellRow=" + cellRow + ", cellColumn=" + cellColumn);
                            Log.printDebugMsg("r=" + r + ", c=" + c + ", parentWidth=" + parentWidth + ", childWidth=" + childWidth + ", childC=" + childC);
                            Log.printDebugMsg("parentVertex[r*parentWidth+c]=" + parentVertex[r * parentWidth + c]);
                            Log.printDebugMsg("childVertex[i*childWidth+childC]=" + childVertex[i * childWidth + childC]);
                            throw new Exception("Values not equal");
                        }
                    }
                }
        }

    }


    /**
     * Both output arrays are filled in place and must already be sized: 3 values per vertex for
     * vertexOut and 2 for UVOut, or the method throws before writing anything.
     */
    public void getVertexAndUV(float x0,float x1, float z0,float z1, int xNumVertex, int zNumVertex, double[] vertexOut, double[] UVOut) throws Exception {
        if (vertexOut.length != xNumVertex * 3 * zNumVertex) {
            throw new Exception("Invalid size");
        }
        if (UVOut.length != xNumVertex * 2 * zNumVertex) {
            throw new Exception("Invalid size");
        }
        int vertexIndex = 0;
        float xLength = x1 - x0;
        float zLength = z1 - z0;
        // At least two vertices per axis are needed for the spacing to be finite. Example: x0 =
        // -10, x1 = 10 and xNumVertex = 5 give xDelta = 5 and x samples -10, -5, 0, 5, 10.
        float xDelta = xLength / (float) (xNumVertex - 1);
        float zDelta = zLength / (float) (zNumVertex - 1);
        // U goes from 0 at the first column to 1 at the last; V does the same over the rows but is
        // flipped below, so row 0 gets V = 1.
        float xUVdelta = 1.0f / (xNumVertex - 1);
        float yUVdelta = 1.0f / (zNumVertex - 1);

        float x = x0;
        float z = z0;

        for (int j = 0; j < zNumVertex; j++) {
            for (int i = 0; i < xNumVertex; i++) {
                float xTemp = x + i * xDelta;
                float zTemp = z + j * zDelta;

                // The box's own height is computed first and only then combined with the children
                // that cover this (x, z), matching buildHeightMap.
                float y = getFunctionValue(xTemp, zTemp);
                y = getChildrenHeight(y, xTemp, zTemp);

                // vertexIndex advances by one per inner step, so this asserts that it stays equal
                // to the row-major position j * xNumVertex + i.
                if (vertexIndex != xNumVertex * j + i) {
                    throw new Exception("Invalid");
                }
                vertexOut[vertexIndex * 3 + 0] = xTemp;
                vertexOut[vertexIndex * 3 + 1] = y;
                vertexOut[vertexIndex * 3 + 2] = zTemp;

                UVOut[vertexIndex * 2 + 0] = i * xUVdelta;
                // Example with zNumVertex = 3: rows 0, 1, 2 get V = 1.0, 0.5 and 0.0.
                UVOut[vertexIndex * 2 + 1] = 1.0f - j * yUVdelta;

                if (UVOut[vertexIndex * 2 + 0] < 0 || UVOut[vertexIndex * 2 + 0] > 1) {
                    throw new Exception("1:texture invalid range: uv=" + UVOut[vertexIndex * 2 + 0]);
                }
                if (UVOut[vertexIndex * 2 + 1] < 0 || UVOut[vertexIndex * 2 + 1] > 1) {
                    throw new Exception("2+texture invalid range: uv=" + UVOut[vertexIndex * 2 + 1]);
                }

                vertexIndex++;

            }
        }
    }

    /**
     * A grid of n by m vertices has (n - 1) * (m - 1) cells; a 5 by 5 grid has 16.
     */
    public static int getNumberOfSquares(int xNumVertex, int zNumVertex) {
        return (xNumVertex -1) * (zNumVertex -1);
    }

    /**
     * Two triangles per grid cell, three indices each, into a row-major vertex array with row
     * stride xNumVertex, as getVertexAndUV produces.
     */
    public static int[] createTriangles(int xNumVertex, int zNumVertex) {
        int nSquares = getNumberOfSquares( xNumVertex, zNumVertex);
        int nTriangles = 2 * nSquares;
        int triVertIndex = 0;
        int[] indexArray = new int[nTriangles * 3];

        for (int j = 0; j < zNumVertex - 1; j++) {
            for (int i = 0; i < xNumVertex - 1; i++) {
                //The CCW coordinates of one quad are computed
                int aj = j;
                int ai = i;
                int bj = j;
                int bi = i + 1;
                int cj = j + 1;
                int ci = i;
                int dj = j + 1;
                int di = i + 1;

                {
                    //triangle 1 of this quad
                    indexArray[triVertIndex++] = ai + aj * xNumVertex;
                    // Corners a (i, j), b (i + 1, j), c (i, j + 1) and d (i + 1, j + 1) are split
                    // along the b–c diagonal. Example: xNumVertex = 3 and cell (0, 0) give
                    // triangles 0, 3, 1 and 1, 3, 4.
                    indexArray[triVertIndex++] = ci + cj * xNumVertex;
                    indexArray[triVertIndex++] = bi + bj * xNumVertex;

                    //Triangle 2 of this quad
                    indexArray[triVertIndex++] = bi + bj * xNumVertex;
                    indexArray[triVertIndex++] = ci + cj * xNumVertex;
                    indexArray[triVertIndex++] = di + dj * xNumVertex;
                }

            }
        }

        return indexArray;

    }

    /**
     *
     * @param xNumVertex
     * @param zNumVertex
     * @return the height at each point of the grid
     * @throws Exception if something goes wrong
     */
    public double[] buildHeightMap(float x0,float x1, float z0,float z1,  int xNumVertex, int zNumVertex) throws Exception {

        // One height per grid point in row-major order (x fastest), sampled with the same spacing
        // as getVertexAndUV, so index j * xNumVertex + i matches vertex i, j there.
        double[] heightMap = new double[xNumVertex * zNumVertex];
        int vertexIndex = 0;
        float xLength = x1 - x0;
        float zLength = z1 - z0;
        float xDelta = xLength / (float) (xNumVertex - 1);
        float zDelta = zLength / (float) (zNumVertex - 1);

        float x = x0;
        float z = z0;

        for (int j = 0; j < zNumVertex; j++) {
            for (int i = 0; i < xNumVertex; i++) {
                float xTemp = x + i * xDelta;
                float zTemp = z + j * zDelta;

                float y = getFunctionValue(xTemp, zTemp);
                y = getChildrenHeight(y, xTemp, zTemp);

                heightMap[vertexIndex] = y;
                vertexIndex++;

            }
        }

        return heightMap;

    }
    
    public double[] buildHeightMap(int xNumVertex, int zNumVertex) throws Exception {
        // The span is centered on zero, not on the box's x_ and z_. Example: xLength 20 samples x
        // from -10 to 10.
        float x0 = -(float) getXLength() / 2f;
        float x1 = +(float) getXLength() / 2f;
        float z0 = -(float) getZLength() / 2f;
        float z1 = +(float) getZLength() / 2f;
        return buildHeightMap(x0, x1, z0, z1, xNumVertex, zNumVertex);
    }

    /**
     * The bounds are strict, so a point exactly on an edge is outside. Example: x_ = 0 and
     * xLength_ = 4 accept x in the open range (-2, 2), so x = 2 is not covered.
     */
    public boolean intersects(float x, float z) {
        return (x_-xLength_/2.0 < x && x < x_+xLength_/2.0 && z_-zLength_/2.0 < z && z < z_+zLength_/2.0 );
    }

    /**
     * Only direct children are consulted, through their own getFunctionValue; a child's own
     * children are not visited here.
     */
    public final float getChildrenHeight(float parentY, float x, float z) throws Exception {
        if (children_ != null) {
            int size = children_.size();
            float y = parentY;
            // Children are folded in list order, so order matters. Example: parent 3, then a
            // GREATER child at 5 gives 5, then a LEAST child at 4 gives 4; with CHILD_OVERRIDES
            // the last covering child wins.
            for (int i = 0; i < size; i++) {
                TerrainBox box = (TerrainBox) children_.get(i);
                if (box.intersects(x, z)) {
                    float childY = box.getFunctionValue(x, z);
                    // The running height, not the original parent height, is passed as the parent
                    // value to each following child.
                    y = operate(y, childY, box.operation_);
                }
            }
            parentY = y;
        }
        return parentY;
    }
    
    public int[] buildHeightMapImage( int xNumVertex, int zNumVertex) throws Exception {
        double x0 = -getXLength() / 2;
        double x1 = getXLength() / 2;
        double z0 = -getZLength() / 2;
        double z1 = getZLength() / 2;
        return buildHeightMapImage((float)x0,(float) x1, (float)z0,(float) z1, xNumVertex, zNumVertex);
    }
    
    /**
     * Builds the height map, then maps heights to gray levels between the extremes found here.
     */
    public int[] buildHeightMapImage( float x0,float x1, float z0,float z1, int xNumVertex, int zNumVertex) throws Exception {
        double[] heightMap = buildHeightMap(x0,x1,z0,z1,xNumVertex, zNumVertex);
        
                // Both extremes start at 0, so the scaled range always includes 0. Example:
                // heights between 2 and 8 give ymin = 0 and ymax = 8, not 2 and 8.
                double ymax = 0;
                double ymin = 0;
                int size = heightMap.length;
                for (int i = 0; i < size; i++) {
                    double value = heightMap[i];
                    if (ymax < value) {
                        ymax = value;
                    }
                    if (ymin > value) {
                        ymin = value;
                    }
                }       
        return buildHeightMapImage(heightMap, ymin, ymax, xNumVertex, zNumVertex);
            
    }
    
    /**
     * Same origin-centered span as buildHeightMapImage(int, int), with color bands derived from
     * the sampled heights.
     */
    public int[] buildTexture(int xNumVertex, int zNumVertex) throws Exception {
        double x0 = -getXLength() / 2;
        double x1 = getXLength() / 2;
        double z0 = -getZLength() / 2;
        double z1 = getZLength() / 2;
        return buildTexture((float)x0,(float) x1, (float)z0,(float) z1, xNumVertex, zNumVertex);    
    }
    
    public int[] buildTexture(float x0,float x1, float z0,float z1, int xNumVertex, int zNumVertex, Vector colorRegions) throws Exception {
        double[] heightMap= buildHeightMap(x0,x1,z0,z1,xNumVertex, zNumVertex);
        return buildTexture(heightMap, xNumVertex, zNumVertex, colorRegions);
        
    }
    
    /**
     * The bands are rebuilt from this map's own extremes, so the same height can get different
     * colors in two calls with different ranges.
     */
    public int[] buildTexture(float x0,float x1, float z0, float z1, int xNumVertex, int zNumVertex) throws Exception {
        double[] heightMap= buildHeightMap(x0, x1, z0, z1, xNumVertex, zNumVertex);
        
        Vector2D minMax = new Vector2D();
        getMinMaxHeight(heightMap, minMax);
        Vector colorRegions = buildColorRegions((float)minMax.X, (float)minMax.Y);
        return buildTexture(heightMap, xNumVertex, zNumVertex, colorRegions);
    }
    
    /**
     * Writes the minimum into minMax.X and the maximum into minMax.Y; both start at 0, as in
     * buildHeightMapImage, so an all-positive map still reports a minimum of 0.
     */
    public void getMinMaxHeight(double[] heightMap, Vector2D minMax) throws Exception {
        
                double ymax = 0;
                double ymin = 0;
                int size = heightMap.length;
                for (int i = 0; i < size; i++) {
                    double value = heightMap[i];
                    if (ymax < value) {
                        ymax = value;
                    }
                    if (ymin > value) {
                        ymin = value;
                    }
                }
                
                minMax.X = ymin;
                minMax.Y = ymax;
    }
        
    /**
     * Four color bands of equal width between ymin and ymax; the local n is always 0, so band k
     * starts at ymin + k * deltaY.
     */
    public static Vector buildColorRegions(float ymin,float ymax) throws Exception {
 
        int beachSand = 0xFFEED6AF;
        int grass = 0xFF00FF00;
        int rock = 0xFFC0C0C0;
        int snow = 0xFFFFFFFF;
        
        int numRegions = 4;
        float y = ymin;
        // Example: ymin = 0 and ymax = 100 give deltaY = 25 and the height pairs (-5, 25), (25,
        // 50), (50, 75) and (75, 100) for the four regions.
        float deltaY = (ymax - ymin) / (float) numRegions;
        
        int n = 0;
        Vector colorRegions =new Vector();

        {
            Log.printDebugMsg("ymin=" + ymin+ ", ymax=" + ymax+ ", deltaY=" + deltaY);
            
            // The first band is extended 0.2 * deltaY below ymin, so the lowest heights still fall
            // inside a region.
            ColorRegion r1 = new ColorRegion(beachSand, y +(n+0)*deltaY-0.2f*deltaY, y+(n+1)*deltaY);
            ColorRegion r2 = new ColorRegion(grass, y+(n+1)*deltaY, y +(n+1)*deltaY+deltaY);
            ColorRegion r3 = new ColorRegion(rock, y+(n+2)*deltaY, y+(n+2)*deltaY+deltaY);
            ColorRegion r4 = new ColorRegion(snow, y+(n+3)*deltaY,y+(n+3)*deltaY+deltaY);
            
            Log.printDebugMsg("r1=" + r1.toString());
            Log.printDebugMsg("r2=" + r2.toString());
            Log.printDebugMsg("r3=" + r3.toString());
            Log.printDebugMsg("r4=" + r4.toString());
            
            colorRegions.add(r1);
            colorRegions.add(r2);
            colorRegions.add(r3);
            colorRegions.add(r4);
        }
        return colorRegions;
    }
        
    /**
     * Output has one packed color per height-map entry, in the same row-major order; getColor
     * throws for any height that no region weights above zero.
     */
    public static int[] buildTexture(double[] heightMap, int xNumVertex, int zNumVertex, Vector colorRegions) throws Exception {
            int[] texture = new int[heightMap.length];
            for (int j = 0; j < zNumVertex; j++) {
                for (int i = 0; i < xNumVertex; i++) {
                    float newColor = getColor((float)heightMap[j*xNumVertex+i],colorRegions);
                    // getColor returns the packed int color as a float, so it is rounded back to
                    // int here.
                    texture[j*xNumVertex+i] = Math.round(newColor);
                    
                }
            }
        return texture;
    }
    
    /**
     * Each height is scaled to 0..255 by (h - ymin) * 255 / (ymax - ymin) and rounded. Example: h
     * = 4, ymin = 0 and ymax = 8 give 127.5, which rounds to 128.
     */
    public static int[] buildHeightMapImage(double[] heightMap, double ymin, double ymax, int xNumVertex, int zNumVertex) throws Exception {
        int[] texture = new int[heightMap.length];
                // When ymax equals ymin the division yields NaN for a height equal to ymin, and
                // Math.round(NaN) is 0, so that pixel is black rather than an error.
                double maxLength = (ymax - ymin);
                for (int j = 0; j < zNumVertex; j++) {
                    for (int i = 0; i < xNumVertex; i++) {
                        double h = heightMap[j * xNumVertex + i];
                        // Only values above 255 are rejected here; a height below ymin gives a
                        // negative level that is passed on to Color.
                        int grayColor =  (int)Math.round((h - ymin) * 255.0 / maxLength);
                        if (grayColor > 255) {
                            throw new Exception("grayColor=" + grayColor + " invalid.");
                        }
                        com.lorvanex.j2se.Color color = new com.lorvanex.j2se.Color(grayColor, grayColor, grayColor);
                        texture[j * xNumVertex + i] = color.getRGB();
                    }
                }
                return texture;
    }
    
    /**
     * Blends every region whose weight is positive by scaling its color and adding it to the
     * running sum, with channels clamped to 255 at each addition.
     */
    public static float getColor(float height,Vector colorRegions) throws Exception {
        int newColor = 0;
                int size = colorRegions.size();
                boolean first = true;
                for( int i=0;i<size ;i++) {
                    ColorRegion colorRegion = (ColorRegion) colorRegions.get(i);
                    float weight = weight(height, colorRegion);
                    // Regions with weight 0 are skipped, so a height between two band peaks mixes
                    // at most the regions it is close to. Example: weights 0.5 and 0.5 give half
                    // of each color, summed per channel.
                    if (weight > 0) {
                        if (first) {
                            newColor = multiplyColor(colorRegion.color_, weight);
                            first = false;
                        } else {
                            newColor = addColors(newColor, multiplyColor(colorRegion.color_, weight));
                        }
                    }
                }
                // first stays true only when no region weighted this height above zero.
                if (first ) {
                    throw new Exception("No color was selected. That is because there is no color range for this height=" + height);
                }
                return newColor;
                
    }
        
    /**
     * Per-channel sums are clamped to 255, so adding two bright colors saturates instead of
     * carrying into the next channel; the fourth constructor argument is fixed at 0xFF.
     */
    public static int addColors(int colorA, int colorB) {
        com.lorvanex.j2se.Color a = new com.lorvanex.j2se.Color(colorA);
        com.lorvanex.j2se.Color b = new com.lorvanex.j2se.Color(colorB);
        com.lorvanex.j2se.Color result = new com.lorvanex.j2se.Color(
                clamp8bitColor((a.getRed() + b.getRed()))
                , clamp8bitColor(( a.getGreen() + b.getGreen()))
                , clamp8bitColor((a.getBlue() + b.getBlue()))
                , 0xFF);
        return result.getRGB();
    }
    
    /**
     * Accepts constants from 0 to 1 inclusive and throws outside that range, whatever the message
     * text says.
     */
    public static  int multiplyColor(int color, float constant) throws Exception {
        com.lorvanex.j2se.Color a = new com.lorvanex.j2se.Color(color);
        if (constant > 1) {
                 throw new Exception("constant should be <=0");
             }
        if (constant < 0) {
                 throw new Exception("constant should be >=0");
             }
        
        // Each channel is scaled and then truncated by clamp8bitColor. Example: red 201 times 0.5
        // gives 100.5, which becomes 100.
        float r = a.getRed() * constant;
        float b = a.getBlue() * constant;
        float g = a.getGreen() * constant;
        com.lorvanex.j2se.Color result = new com.lorvanex.j2se.Color(
                clamp8bitColor(r)
                , clamp8bitColor(g)
                , clamp8bitColor(b)
                , 0xFF);
        return result.getRGB();

    }
    
    /**
     * Clamps to 0..255 and then truncates toward zero. Examples: 255.9 gives 255, 12.7 gives 12
     * and -3 gives 0.
     */
    public static int clamp8bitColor(float color) {
        if (color > 255) {
            color = 255;
        } else if (color < 0) {
            color = 0;
        }
        return (int) color;
    }
    
    /**
     * Constant that goes from 0 to 1.
     * 0 means complete out of the range. 1 means in the max of the color region.
     * 
     * @param height
     * @param colorRegion
     * @return a weight of how much this color is part of the total color at the given height.
     */
    public static float weight(float height, ColorRegion colorRegion) {
        // Linear falloff that is 1 at yMax_ and reaches 0 at a distance of range() on either side,
        // clamped below at 0. Example: range() = 10, yMax_ = 20 and height 15 give (10 - 5) / 10 =
        // 0.5; height 32 gives -0.2, clamped to 0.
        float w = (colorRegion.range() - Math.abs(height - colorRegion.yMax_)) / colorRegion.range();
        if (w < 0) {
            w = 0;
        }
        return w;
    }
    
    /**
     * Uses a quad tree to eliminate unnecessary triangles or other.
     * @param heightMap
     * @param rowsQuads   the number of quads you want to divide the map long
     * @param columnsQuads the number of quads you want to divide the map wide
     * @return an array with a subset of the indices you give in the heightMap
     * @throws Exception
     */
    public int[] terrainOptimizer(double[] heightMap, int rowsQuads, int columnsQuads) throws Exception {
        
        // The map must be a square grid of (n + 1) * (n + 1) heights with n even. Example: n = 16
        // needs 289 heights.
        if (rowsQuads != columnsQuads) {
            throw new Exception("Must be the same.");
        }
        if (heightMap.length != (rowsQuads +1) * (columnsQuads +1)) {
            throw new Exception("sizes doe not match.");
        }
        if (rowsQuads % 2 != 0 || columnsQuads %2 != 0) {
            throw new Exception("Dimensions must be divisible by two.");
        }
        
        // One flag per grid point, row-major with stride mapSize + 1; breakQuad sets flags and the
        // triangle builders read them, so the marking pass must run first.
        boolean[] gridPoints = new boolean[heightMap.length];
        int quadSize = rowsQuads;
        int xc = columnsQuads/2;
        int zc = rowsQuads/2;
        int mapSize = rowsQuads;
        
        // The root quad spans the whole map: center (n / 2, n / 2) and size n.
        breakQuad(xc,zc,quadSize,mapSize , gridPoints, heightMap,true );
        
        // Scratch space sized at twice the point count; the triangle pass returns how many entries
        // it used, and only those are copied out below.
        int[] index = new int[gridPoints.length * 2];
        int indexCount = createQuadTriangles(xc,zc,quadSize,mapSize , gridPoints, index,0 );
        Log.printDebugMsg("maxIndex=" + index.length + ", indexCount=" + indexCount);
        int[] newIndex = new int[indexCount];
        for (int i = 0; i < indexCount; i++) {
            newIndex[i]= index[i];
        }
        
        return newIndex;
    }
    
    /**
     * Returns true if we still care about breaking this quad. It looks at the quad size to decide.
     * If it returns true then you should call breakQuad.
     * If yes means that we still need to divide these quad in smaller quads.
     * @param xc
     * @param zc
     * @param quadSize
     * @param mapSize
     * @param heightMap
     * @return
     */
    public boolean shouldBreakQuad(int xc,int zc, int quadSize,int mapSize,double[] heightMap) throws Exception{
        // The center must lie within 0..mapSize on both axes, or this throws. heightMap is not
        // consulted; the decision depends only on quadSize, so sizes of 8 and up return true.
        if (!(xc>=0 && zc>=0 && xc <= mapSize && zc <= mapSize)) {
            throw new Exception("Invalid xc" + xc +",zc=" + zc);
        }     
        
        
        if (quadSize < 8) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Marks the center as an active point in the shared array, so it stays set for later calls,
     * then builds the fan.
     */
    public int createQuadTriNoCenter(int xc,int zc, int quadSize,int mapSize , boolean[] points, int[] index,int indexCount) throws Exception {
        apoint(points, mapSize, zc, xc);
        return createQuadTriWithCenter(xc, zc, quadSize, mapSize, points, index, indexCount);
    }
    
    /**
     * Emits a triangle fan: each pair of consecutive active border points forms a triangle with
     * the quad center.
     */
    public int createQuadTriWithCenter(int xc,int zc, int quadSize,int mapSize, boolean[] points, int[] index,int indexCount) throws Exception {
        if (!point(points, mapSize, zc, xc)) {
            throw new Exception("Must have center");
        }
        
        // The walk starts and ends at the upper-left corner, and the loop stops only when the next
        // active point equals it, so that corner must be marked.
        Vector2D startPoint = new Vector2D(xc-quadSize / 2,zc-quadSize / 2);
        Vector2D nextPoint = new Vector2D();
        Vector2D currentPoint = new Vector2D(startPoint.X, startPoint.Y);
        boolean done = false;
        int numTriangles = 0;       
        // Vector2D X is the column and Y the row; every index uses row stride mapSize + 1, the
        // same as apoint and point.
        int centerPointIndex = zc * (mapSize + 1) + xc;
        int indexCountBkup = indexCount;
        // Each pass writes current, next and center and then moves current to next, so k active
        // border points yield k triangles.
        do {
            nextEdgeActivePoint(xc,zc,currentPoint,nextPoint,quadSize,mapSize,points);
            
            int currentPointIndex = (int) currentPoint.Y * (mapSize + 1) + (int) currentPoint.X;
            int nextPointIndex = (int) nextPoint.Y * (mapSize + 1) + (int) nextPoint.X;
            
                        index[indexCount] = currentPointIndex;
                        indexCount++;
                        index[indexCount] = nextPointIndex;
                        indexCount++;
                        index[indexCount] = centerPointIndex;
                        indexCount++;
                        
                        currentPoint.X = nextPoint.X;
                        currentPoint.Y = nextPoint.Y;
            numTriangles++;
        } while (!((int)nextPoint.X == (int)startPoint.X && (int)nextPoint.Y == (int)startPoint.Y) && !done);
        
        // Four is the count for a border whose only active points are its four corners.
        if (numTriangles < 4) {
            throw new Exception("There should have been at least 4 triangles");
        }
        
        // Three index entries per triangle, counted from the indexCount passed in.
        return indexCount - indexCountBkup;
        
    }
    
    
    /**
     * Writes the first marked border point after currentPointOnEdge into nextPointOnEdge, in the
     * order of nextEdgePoint.
     */
    public void nextEdgeActivePoint(int xc,int zc,Vector2D currentPointOnEdge,Vector2D nextPointOnEdge,int quadSize,int mapSize, boolean[] points) throws Exception {
        // The walk moves a copy, so the caller's current point is left unchanged and also serves
        // as the stop marker.
        Vector2D current = new Vector2D(currentPointOnEdge.X,currentPointOnEdge.Y);
        
        // If the start itself is the only marked point, the walk comes back to it and returns it,
        // since it is tested before the loop condition.
        do {
            nextEdgePoint(xc,zc,current,nextPointOnEdge,quadSize);
            if (point(points, mapSize, (int) nextPointOnEdge.Y, (int) nextPointOnEdge.X)) {
                return;
            }
            
            current.X = nextPointOnEdge.X;
            current.Y = nextPointOnEdge.Y;
        } while (!((int)current.X == (int)currentPointOnEdge.X && (int)current.Y == (int)currentPointOnEdge.Y));
        
        // Reached only after a full lap in which no border point, not even the start, was marked.
        throw new Exception("did a full loop and no active point was found.");
    }
    
    /**
     * 
     * @param xc
     * @param zc
     * @param currentPointOnEdge The point on edge of the quad
     * @param nextPointOnEdge
     * @param quadSize
     * @throws Exception
     */
    public void nextEdgePoint(int xc,int zc,Vector2D currentPointOnEdge,Vector2D nextPointOnEdge,int quadSize) throws Exception {
        //Move through all the edges of the quad
        int xCurrent = (int) currentPointOnEdge.X;
        // Steps one grid unit along the border: down the left edge, right along the bottom, up the
        // right edge, then left along the top. Example for center (4, 4) and size 8: (0, 0) goes
        // to (0, 1), (0, 8) to (1, 8), (8, 8) to (8, 7), (8, 0) to (7, 0) and (1, 0) to (0, 0).
        int zCurrent = (int) currentPointOnEdge.Y;
        // Border lines sit at center ± quadSize / 2, so the caller must pass a point that lies on
        // one of them, or this throws.
        int zUpperLine = zc - quadSize/2;
        int zLowerLine = zc + quadSize/2;
        int xLeftLine = xc - quadSize/2;
        int xRightLine = xc + quadSize/2;
        
        //start at upper left. Move down the left edge, then from left to right on bottom
        if (xLeftLine == xCurrent) {
                // The left and right edges are tested before the top and bottom, so each corner
                // takes the turn of its vertical edge: the lower-left corner moves right and the
                // upper-right corner moves left.
                if (zCurrent == zLowerLine) {
                    nextPointOnEdge.X = xCurrent + 1;
                    nextPointOnEdge.Y = zCurrent;
                } else {
                    nextPointOnEdge.X = xCurrent;
                    nextPointOnEdge.Y = zCurrent + 1;
                }
            
        } else if (xRightLine == xCurrent) {
                // On the right edge the walk goes up, toward a smaller z, until the upper-right
                // corner turns it left along the top.
                if (zCurrent == zUpperLine) {
                    nextPointOnEdge.X = xCurrent-1;
                    nextPointOnEdge.Y = zCurrent;
                } else {
                    nextPointOnEdge.X = xCurrent;
                    nextPointOnEdge.Y = zCurrent-1;
                }
            
        } else if (zUpperLine == zCurrent) {
                if (xCurrent == xLeftLine) {
                    nextPointOnEdge.X = xCurrent;
                    nextPointOnEdge.Y = zCurrent + 1;
                } else {
                    nextPointOnEdge.X = xCurrent-1;
                    nextPointOnEdge.Y = zCurrent;
                }
                
         } else if (zLowerLine == zCurrent) {
                if (xCurrent == xRightLine) {
                    nextPointOnEdge.X = xCurrent;
                    nextPointOnEdge.Y = zCurrent-1;
                } else {
                    nextPointOnEdge.X = xCurrent+1;
                    nextPointOnEdge.Y = zCurrent;
                }
            
         } else {
                throw new Exception("Should not be here.");
         }
    }
    
    /**
     * Given a quad it will create the triangles.
     * The triangles might not have common vertices or points
     * @param xc
     * @param zc
     * @param quadSize
     * @param mapSize
     * @param points
     * @param index
     * @param indexCount
     * @return the number of items you added to the index array. so index[indexCount] indexCount + returnedIndexCount -1 are the indexes added.
     * @throws Exception
     */
    public int createQuadTriangles(int xc,int zc, int quadSize,int mapSize, boolean[] points, int[] index,int indexCount) throws Exception{
        
        // Child quad centers sit at center ± quadSize / 4. Example: center (8, 8) and size 16 give
        // child centers (4, 4), (12, 4), (4, 12) and (12, 12).
        int xUpperLeftQuad = xc - quadSize/4;
        int zUpperLeftQuad = zc - quadSize/4;
        int xUpperRightQuad = xc + quadSize/4;
        int zUpperRightQuad = zc - quadSize/4;
        int xLowerLeftQuad = xc - quadSize/4;
        int zLowerLeftQuad = zc + quadSize/4;
        int xLowerRightQuad = xc + quadSize/4;
        int zLowerRightQuad = zc + quadSize/4;
        
        
        // An active point at any child center means the quad is subdivided; only those four probes
        // decide, not the border points.
        boolean upperLeftQuad = point(points,mapSize,zUpperLeftQuad,xUpperLeftQuad);
        boolean upperRightQuad = point(points,mapSize,zUpperRightQuad,xUpperRightQuad);
        boolean lowerLeftQuad = point(points,mapSize,zLowerLeftQuad,xLowerLeftQuad);
        boolean lowerRightQuad = point(points,mapSize,zLowerRightQuad,xLowerRightQuad);
        
        // If any probe is set, all four children are recursed into, even those whose own center is
        // unmarked.
        if ( upperLeftQuad || upperRightQuad || lowerLeftQuad || lowerRightQuad) {
            
            int childQuadSize = quadSize /2;
            int indexCountBkup = indexCount;
            // Each call returns how many index entries it wrote, so indexCount moves past them
            // before the next child writes.
            indexCount = indexCount + createQuadTriangles(xUpperLeftQuad,zUpperLeftQuad, childQuadSize, mapSize, points, index, indexCount);
            indexCount = indexCount + createQuadTriangles(xUpperRightQuad,zUpperRightQuad, childQuadSize, mapSize, points, index, indexCount);
            indexCount = indexCount + createQuadTriangles(xLowerLeftQuad,zLowerLeftQuad, childQuadSize, mapSize, points, index, indexCount);
            indexCount = indexCount + createQuadTriangles(xLowerRightQuad,zLowerRightQuad, childQuadSize, mapSize, points, index, indexCount);
            
            return indexCount - indexCountBkup;
            
        } else {
            
            // A leaf builds one fan around its center, marking the center first when it is not yet
            // active.
            if (!point(points, mapSize, zc, xc)) {
                return createQuadTriNoCenter(xc, zc, quadSize, mapSize, points, index, indexCount);
            } else {
                return createQuadTriWithCenter(xc, zc, quadSize, mapSize, points, index, indexCount);
            }
            
        }
        
        
    }
    
    /**
     * Marks the four corners of the quad as active points.
     * If breakRecursively is set, every child quad that should be broken is broken recursively,
     * and the neighbouring quads that share its edges get their corners marked too.
     * Quads whose center is on or outside the map border are ignored.
     * @param xc x coordinate of center
     * @param zc z coordinate of center
     * @param quadSize
     * @param mapSize
     * @param points
     * @param heightMap
     * @param breakRecursively
     */
    public void breakQuad(int xc,int zc, int quadSize,int mapSize, boolean[] points,double[] heightMap, boolean breakRecursively) throws Exception {
        
        if (xc <= 0 || zc <= 0 || xc >= mapSize|| zc>=mapSize) {
            return;
        }
                
        // The size is halved at each level and the child offsets use quadSize / 4, so odd sizes
        // are rejected before any point is marked.
        if (quadSize %2 != 0) {
            throw new Exception("Quad must be divisible by two.");
        }
        
        // Same child-center layout as createQuadTriangles, at offsets of quadSize / 4.
        int xUpperLeftQuad = xc - quadSize/4;
        int zUpperLeftQuad = zc - quadSize/4;
        int xUpperRightQuad = xc + quadSize/4;
        int zUpperRightQuad = zc - quadSize/4;
        int xLowerLeftQuad = xc - quadSize/4;
        int zLowerLeftQuad = zc + quadSize/4;
        int xLowerRightQuad = xc + quadSize/4;
        int zLowerRightQuad = zc + quadSize/4;
        
        //Click on the upper left corner
        apoint(points, mapSize, zc-quadSize / 2, xc-quadSize / 2);
        //Click on the upper right corner
        
        apoint(points, mapSize, zc-quadSize / 2, xc+quadSize / 2);
        
        //Click on the lower left corner
        
        apoint(points, mapSize, zc+quadSize / 2, xc-quadSize / 2);
        
        //Click on the lower right corner
        
        apoint(points, mapSize, zc+quadSize / 2, xc+quadSize / 2);
        
        // With false, only the four corners are marked, which is how the neighbouring quads are
        // handled below.
        if (breakRecursively) {
            int childQuadSize = quadSize /2;
            // shouldBreakQuad looks only at the child size, so with a 16-wide map the root breaks
            // all four 8-wide children, and their 4-wide children are not broken.
            if (shouldBreakQuad(xUpperLeftQuad,zUpperLeftQuad , childQuadSize, mapSize, heightMap)) {
                breakQuad(xUpperLeftQuad,zUpperLeftQuad , childQuadSize, mapSize, points, heightMap, true);
                // The neighbours are centered one full quadSize away from this quad; at the map
                // root they fall outside the map and return at once, for example (8, -8) for a
                // root centered at (8, 8).
                breakQuad(xc,zc-quadSize , quadSize, mapSize, points, heightMap, false);
                breakQuad(xc-quadSize,zc , quadSize, mapSize, points, heightMap, false);
            }

            if (shouldBreakQuad(xUpperRightQuad,zUpperRightQuad , childQuadSize, mapSize, heightMap)) {
                breakQuad(xUpperRightQuad,zUpperRightQuad , childQuadSize, mapSize, points, heightMap, true);
                breakQuad(xc,zc-quadSize , quadSize, mapSize, points, heightMap, false);
                breakQuad(xc+quadSize,zc , quadSize, mapSize, points, heightMap, false);
            }

            if (shouldBreakQuad(xLowerLeftQuad,zLowerLeftQuad , childQuadSize, mapSize, heightMap)) {
                breakQuad(xLowerLeftQuad,zLowerLeftQuad , childQuadSize, mapSize, points, heightMap, true);
                breakQuad(xc,zc+quadSize , quadSize, mapSize, points, heightMap, false);
                breakQuad(xc-quadSize,zc , quadSize, mapSize, points, heightMap, false);
            }

            if (shouldBreakQuad(xLowerRightQuad,zLowerRightQuad , childQuadSize, mapSize, heightMap)) {
                breakQuad(xLowerRightQuad,zLowerRightQuad , childQuadSize, mapSize, points, heightMap, true);
                breakQuad(xc,zc+quadSize , quadSize, mapSize, points, heightMap, false);
                breakQuad(xc+quadSize,zc, quadSize, mapSize, points, heightMap, false);
            }

        }
        

    }

    public void apoint(boolean[] points,int columnSize, int row, int column) throws Exception {
        // Row-major index with row stride columnSize+1. An out-of-range index is logged, then
        // rethrown.
        int i = row * (columnSize + 1) + column;
        try {
            points[i] = true;
        } catch (Exception e) {
            Log.printDebugMsg("Temporary delete try-catch" + e);
            throw e;
        }
        
    }
    
    /**
     * Same row-major index as apoint, but without logging, so an out-of-range row or column throws
     * ArrayIndexOutOfBoundsException directly.
     */
    public boolean point(boolean[] points,int columnSize, int row, int column ) {
        return points[row * (columnSize + 1) + column];
    }
}
