/*
 * createPbos must run first, with a current GLES 3 context, to generate and size the buffers named
 * by an index array. Each read method binds one of those buffers and has the native
 * CVJNINative.glReadPixelsPBO fill it. It then maps the buffer for reading, copies the bytes into
 * a four-channel Mat through toMat, and unmaps and unbinds the buffer. readPboLarge reads a given
 * rectangle through pboIndexL, and readPboSmall reads from the origin through pboIndexXXS; both
 * pick the slot with indexL.
 */
package gartevo.sketchar.engine.draw.gpu;

import android.opengl.GLES20;
import android.opengl.GLES30;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import gartevo.sketchar.base.TimberLogger;
import gartevo.sketchar.draw.gpu.CVJNINative;

import org.opencv.core.Mat;

// Reads GL pixels into OpenCV Mats through pixel pack buffers
public class PixelBufferReader {

    /**
     * createPbos writes generated buffer names over these values when it is given the array.
     */
    public int[] pboIndex = {1, 2, 3, 4};
    public int[] pboIndexL = {5, 6};
    public int[] pboIndexS = {7, 8};
    public int[] pboIndexXXS = {10, 11};
    public int[] pboIndexSketch = {9};
    int indexXXS = 0;
    int nextIndexXXS = 1;

    ByteBuffer byteBufferXXS = null;
    private byte[] dataL;
    byte[] dataXXS;

    private ByteBuffer byteBufferL = null;
    private int indexL = 0;

    boolean PBOisSupported = true;

    /**
     * Reads width*height*4 bytes from the buffer's current position, advancing it, and throws
     * BufferUnderflowException if fewer remain; 640x480 needs 1,228,800 bytes. A null buffer gives
     * a null result. The Mat has height rows and width columns of 8-bit four-channel pixels.
     */
    public static Mat toMat(int width, int height, ByteBuffer byteBufferL) {
        TimberLogger.logDebug("bitmap", "byteBuffer is " + (byteBufferL == null ? "null" : byteBufferL.remaining()));

        byte img_data[] = new byte[width * height * 4];
        if (byteBufferL == null) {
            return null;
        } else {

            byteBufferL.get(img_data);
        }

        Mat m = new Mat(height, width, org.opencv.core.CvType.CV_8UC4);
        m.put(0, 0, img_data);
        TimberLogger.logDebug("bitmap", "put1");
        return m;
    }

    public PixelBufferReader() {

    }

    public final Mat readPboLarge(int x, int y, int w, int h, int readFormat) {
        // Alignment 1 keeps rows tightly packed, so each row is exactly w*4 bytes, matching the
        // size toMat copies.
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, this.pboIndexL[this.indexL]);
        byteBufferL = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        TimberLogger.logDebug("bitmap", "PBO version");
        TimberLogger.logDebug("bitmap", "glBindBuffer " + GLES20.glGetError());

        // The glFinish calls wait for earlier drawing before the read and for the copy into the
        // buffer before mapping.
        GLES20.glFinish();
        CVJNINative.glReadPixelsPBO(x, y, w, h, readFormat, this.pboIndexL[this.indexL]);
        GLES20.glFinish();
        TimberLogger.logDebug("bitmap", "glReadPixelsPBO " + GLES20.glGetError());

        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, this.pboIndexL[this.indexL]);
        TimberLogger.logDebug("bitmap", "glBindBuffer " + GLES20.glGetError());
        // Maps the whole w*h*4 byte range for reading; the returned ByteBuffer replaces the one
        // allocated above.
        byteBufferL = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, w * h * 4, GLES30.GL_MAP_READ_BIT);
        TimberLogger.logDebug("bitmap", "glMapBufferRange " + GLES20.glGetError());
        Mat m = PixelBufferReader.toMat(w, h, byteBufferL);
        // Unmapping must follow toMat's copy, because the mapped memory is no longer valid once
        // unmapped.
        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
        return m;
    }

    /**
     * Same sequence as readPboLarge but reads from (0,0) without the glFinish calls. It indexes
     * pboIndexXXS with indexL, so indexL must stay below that array's length of 2.
     */
    public final Mat readPboSmall(int w, int h, int readFormat) {
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, this.pboIndexXXS[this.indexL]);
        byteBufferL = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        TimberLogger.logDebug("bitmap", "PBO version");
        TimberLogger.logDebug("bitmap", "glBindBuffer " + GLES20.glGetError());

        CVJNINative.glReadPixelsPBO(0, 0, w, h, readFormat, this.pboIndexXXS[this.indexL]);
        TimberLogger.logDebug("bitmap", "glReadPixelsPBO " + GLES20.glGetError());

        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, this.pboIndexXXS[this.indexL]);
        TimberLogger.logDebug("bitmap", "glBindBuffer " + GLES20.glGetError());
        byteBufferL = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, w * h * 4, GLES30.GL_MAP_READ_BIT);
        TimberLogger.logDebug("bitmap", "glMapBufferRange " + GLES20.glGetError());
        Mat m = PixelBufferReader.toMat(w, h, byteBufferL);
        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
        return m;
    }

    /**
     * Generates pboIndex.length buffer names into the array and gives each one w*h*4 bytes of
     * GL_STREAM_READ storage, enough for one RGBA read of w by h; 256x256 allocates 262,144 bytes
     * per buffer. Does nothing when PBOisSupported is false.
     */
    public final void createPbos(int w, int h, int[] pboIndex) {
        if(PBOisSupported) {
            GLES20.glGenBuffers(pboIndex.length, pboIndex, 0);
            for (int i = 0; i < pboIndex.length; i++) {
                GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIndex[i]);
                GLES20.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, w * h * 4, null, GLES30.GL_STREAM_READ);
            }
            // Unbinding makes later glReadPixels calls write to client memory instead of the last
            // buffer bound here.
            GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
        }

    }
}
