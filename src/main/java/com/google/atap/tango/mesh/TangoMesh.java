package com.google.atap.tango.mesh;

import com.google.atap.tango.reconstruction.Tango3dReconstruction;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * A container class for TangoMesh data.
 * <p>
 * TangoMesh is a polygon mesh. In a 3D computer graphics and solid modeling, a polygon mesh is a
 * collection of edges, vertices, and polygons.
 *
 */
public class TangoMesh {
    private static final String TAG = TangoMesh.class.getName();

    // Handle of the native counterpart of this mesh; 0 if there is none.
    public long mNativeHandle = 0;

    public int[] index = new int[3];
    public int numVertices;
    public int numFaces;
    public int numColorChannels = 4;
    public boolean hasNormals;
    public boolean hasColors;
    public boolean hasTexCoords;

    public FloatBuffer vertices;
    public IntBuffer faces;
    public FloatBuffer normals;
    public ByteBuffer colors;
    public FloatBuffer texCoords;
    public TangoTexture texture;

    public ByteBuffer verticesByteBuffer;
    public ByteBuffer facesByteBuffer;
    public ByteBuffer normalsByteBuffer;
    public ByteBuffer texCoordsByteBuffer;

    public TangoMesh() {
    }

    /**
     * Gets the size in bytes of the vertices array.
     *
     * @return size in bytes
     */
    public int sizeOfVertices() {
        // Three 4-byte floats per vertex, so 100 vertices take 1,200 bytes. Normals use the same
        // layout.
        return numVertices * 3 * (Float.SIZE / 8);
    }

    /**
     * Gets the size in bytes of the faces array.
     *
     * @return size in bytes
     */
    public int sizeOfFaces() {
        // Three 4-byte int indices per face, so 50 faces take 600 bytes.
        return numFaces * 3 * (Integer.SIZE / 8);
    }

    /**
     * Gets the size in bytes of the normals array.
     *
     * @return size in bytes
     */
    public int sizeOfNormals() {
        return numVertices * 3 * (Float.SIZE / 8);
    }

    /**
     * Gets the size in bytes of the texture coordinates array.
     *
     * @return size in bytes
     */
    public int sizeOfTexCoords() {
        // Two 4-byte floats per vertex, so 100 vertices take 800 bytes.
        return numVertices * 2 * (Float.SIZE / 8);
    }

    /**
     * Gets the size in bytes of the colors array.
     *
     * @return size in bytes
     */
    public int sizeOfColors() {
        // A fixed 4 bytes per vertex, so 100 vertices take 400 bytes.
        return numVertices * 4;
    }

    /**
     * Gets the native handle of the corresponding mesh in service.
     *
     * @return native handle of the the corresponding mesh
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Resets the mesh, dropping its buffers and releasing the native counterpart.
     */
    public void resetMesh() {
        index = new int[3];
        numVertices = 0;
        numFaces = 0;
        hasNormals = false;
        hasColors = false;

        vertices = null;
        faces = null;
        normals = null;
        colors = null;

        // The handle check means repeated calls, including the one from finalize, release the
        // native mesh at most once. Zeroing the handle after release keeps it that way.
        if (mNativeHandle != 0) {
            Tango3dReconstruction.releaseMesh(TangoMesh.this);
            mNativeHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Releases the native counterpart when the object is collected without an explicit reset.
        resetMesh();
        super.finalize();
    }
}
