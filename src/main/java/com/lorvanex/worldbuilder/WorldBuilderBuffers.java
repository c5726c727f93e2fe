/*
 * Turns a WorldBuilder's arrays into NIO buffers for rendering and keeps them in fields read
 * through getters. setBuffers builds vertex, normal and line-vertex buffers. It builds a texture
 * or a color buffer depending on enableTexturing_, and weight and bone-index buffers when skinning
 * is on. It then stores each buffer through its setter.
 */
package com.lorvanex.worldbuilder;

import com.lorvanex.util.ByteBufferUtility;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class WorldBuilderBuffers 
{
    private FloatBuffer vertexBuffer_;
    private FloatBuffer colorBuffer_;
    private FloatBuffer textureBuffer_;
    
    private FloatBuffer weightsBuffer_;
    private FloatBuffer normalsBuffer_;
    private ByteBuffer matrixIndexBuffer_;
    
    private FloatBuffer linesVerticesBuffer_;
    
    /**
     * Each call replaces the vertex, normal, line, weight and bone-index buffers. Only whichever
     * of the texture or color buffer matches enableTexturing_ is replaced, so the other keeps
     * whatever an earlier call stored.
     */
    public void setBuffers(WorldBuilder wb_) throws Exception
    {
        FloatBuffer vertexBuffer = ByteBufferUtility.createFloatBuffer(wb_.vertices_);                     

        // Three floats per vertex for normals and two three-float points per vertex for line
        // vertices; for example, 100 vertices give 300 and 600 floats.
        float[] normals = new float[wb_.getNumVertexAdded() *3];
        float[] linesVertices = new float[wb_.getNumVertexAdded() *3 * 2];

        // calculateNormals receives both arrays before they are wrapped, so the buffers hold what
        // it writes into them.
        wb_.calculateNormals(normals, linesVertices);

        FloatBuffer normalsBuffer = ByteBufferUtility.createFloatBuffer(normals);
        FloatBuffer linesVerticesBuffer = ByteBufferUtility.createFloatBuffer(linesVertices);

        FloatBuffer textureBuffer = null;
        FloatBuffer colorBuffer = null;

        if (wb_.enableTexturing_)
        {
            textureBuffer = ByteBufferUtility.createFloatBuffer(wb_.textureCoordinates_);
        }
        else
        {
            colorBuffer = ByteBufferUtility.createFloatBuffer(wb_.colors_);
        }        

        FloatBuffer weightBuffer = null;
        ByteBuffer matrixIndexBuffer = null;
        

        if (wb_.enableSkinning_)
        {
            // Without skinning the weights and bone index buffers are set to null, replacing any
            // earlier ones.
            weightBuffer = ByteBufferUtility.createFloatBuffer(wb_.vertexWeights_);
            // One byte per bone index in a direct buffer; the position is reset to 0 after the
            // bulk put so reads start from the first index.
            matrixIndexBuffer = ByteBuffer.allocateDirect(wb_.boneVertexIndex_.length);
            matrixIndexBuffer.put(wb_.boneVertexIndex_).position(0);
        }

        setVertexBuffer(vertexBuffer);
        setMatrixIndexBuffer(matrixIndexBuffer);

        setWeightsBuffer(weightBuffer);

        if (!wb_.enableTexturing_)
        {
            setColorBuffer(colorBuffer);
        }
        else
        {
            setTextureBuffer(textureBuffer);    
        }

        setNormalsBuffer(normalsBuffer);

        setLinesVerticesBuffer(linesVerticesBuffer);
    }
    
    public FloatBuffer getVertexBuffer() 
    {
        return vertexBuffer_;
    }

    public void setVertexBuffer(FloatBuffer vertexBuffer) 
    {
        this.vertexBuffer_ = vertexBuffer;
    }

    public FloatBuffer getColorBuffer() 
    {
        return colorBuffer_;
    }

    public void setColorBuffer(FloatBuffer colorBuffer) 
    {
        this.colorBuffer_ = colorBuffer;
    }

    public FloatBuffer getTextureBuffer() {
        return textureBuffer_;
    }

    public void setTextureBuffer(FloatBuffer textureBuffer) 
    {
        this.textureBuffer_ = textureBuffer;
    }

    public FloatBuffer getWeightsBuffer() 
    {
        return weightsBuffer_;
    }

    public void setWeightsBuffer(FloatBuffer weightsBuffer) 
    {
        this.weightsBuffer_ = weightsBuffer;
    }

    public FloatBuffer getNormalsBuffer() 
    {
        return normalsBuffer_;
    }

    public void setNormalsBuffer(FloatBuffer normalsBuffer) 
    {
        this.normalsBuffer_ = normalsBuffer;
    }

    public ByteBuffer getMatrixIndexBuffer() 
    {
        return matrixIndexBuffer_;
    }

    public void setMatrixIndexBuffer(ByteBuffer matrixIndexBuffer) 
    {
        this.matrixIndexBuffer_ = matrixIndexBuffer;
    }

    public FloatBuffer getLinesVerticesBuffer() 
    {
        return linesVerticesBuffer_;
    }

    public void setLinesVerticesBuffer(FloatBuffer linesVerticesBuffer) 
    {
        this.linesVerticesBuffer_ = linesVerticesBuffer;
    }
}
