/*
 * Reads rendered pixels back from the GPU into OpenCV RGBA Mats, mostly through pixel pack buffers
 * (PBOs): a read lands in GPU-side buffer memory, which is then mapped and copied out. initPBO
 * must run on the GL thread for each buffer-name array before the getMat methods that bind those
 * names. Each getMat method binds a buffer, issues the read, maps the buffer and passes the bytes
 * to byteBuffertoMat, which builds an h-by-w CV_8UC4 Mat or returns null when no bytes came back.
 * The XXS path alternates between two buffers across calls, while the large path reads and maps
 * the same buffer within one call. matIsAlmostTransparent is a separate check on how many pixels
 * of a Mat are non-zero.
 */
package gartevo.sketchar.draw.gpu;

import android.opengl.GLES20;
import android.opengl.GLES30;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import gartevo.sketchar.base.L;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class LoadFrameHelper {
    /**
     * initPBO overwrites these values with names from glGenBuffers, so only each array's length
     * decides how many buffers are created.
     */
    public int[] pboIndex = new int[]{1, 2, 3, 4};
    public int[] pboIndexL = new int[]{5, 6};
    public int[] pboIndexS = new int[]{7, 8};
    public int[] pboIndexSketch = new int[]{9};
    public int[] pboIndexXXS = new int[]{10, 11};
    /**
     * indexXXS grows by one per call through the PBO branch of getMatPBOXXSmall and is reduced
     * modulo 2 there; nextIndexXXS is the other slot of the pair.
     */
    int indexXXS = 0;
    int nextIndexXXS = 1;
    ByteBuffer byteBufferXXS = null;
    byte[] dataXXS;
    /**
     * indexL is never changed in this class, so every read that indexes with it uses slot 0.
     */
    private int indexL = 0;
    private ByteBuffer byteBufferL = null;
    private byte[] dataL;
    /**
     * Checked only by initPBO; the read methods bind and map without looking at it.
     */
    boolean PBOisSupported = true;

    /**
     * Each buffer gets w*h*4 bytes, four bytes per RGBA pixel, so 640x480 gives 1,228,800 bytes,
     * and any later read into that buffer must fit in it. GL_STREAM_READ hints that GL writes the
     * data once and the app reads it back.
     */
    public void initPBO(int w, int h, int[] pboIndx) {
        if (PBOisSupported) {
            GLES30.glGenBuffers(pboIndx.length, pboIndx, 0);
            for (int i = 0; i<pboIndx.length; i++) {
                GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIndx[i]);
                GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, w*h*4, null, GLES30.GL_STREAM_READ);
            }
            // While a pack buffer is bound, glReadPixels treats its data pointer as an offset into
            // that buffer, so unbinding keeps later client-memory reads working.
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
        }
    }

    public void deleteBuffers() {
        GLES20.glDeleteBuffers(pboIndex.length, IntBuffer.wrap(pboIndex));
        GLES20.glDeleteBuffers(pboIndexL.length, IntBuffer.wrap(pboIndexL));
        GLES20.glDeleteBuffers(pboIndexS.length, IntBuffer.wrap(pboIndexS));
    }

    public Mat getMatXXSmall(int x, int y, int w, int h, int pbo_nr) {
        // Alignment 1 means no row padding, so a row is exactly w*4 bytes and the mapped size
        // below matches the read.
        GLES20.glPixelStorei(GLES30.GL_PACK_ALIGNMENT, 1);

        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIndexXXS[indexL]);
        byteBufferL = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        L.d("bitmap", "PBO version");
        L.d("bitmap", "glBindBuffer " + GLES20.glGetError());
        CVJNINative.glReadPixelsPBO(x, y, w, h, pbo_nr, pboIndexXXS[indexL]);
        L.d("bitmap", "glReadPixelsPBO " + GLES20.glGetError());
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIndexXXS[indexL]);
        L.d("bitmap", "glBindBuffer " + GLES20.glGetError());
        // The mapped buffer is valid only until glUnmapBuffer, so the Mat is built from it first.
        byteBufferL = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, w * h * 4, GLES30.GL_MAP_READ_BIT);
        L.d("bitmap", "glMapBufferRange " + GLES20.glGetError());
        Mat mat = byteBuffertoMat(w, h, byteBufferL, dataXXS);
        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);

        return mat;
    }

    public Mat getMatXXSmall(int w, int h) {
        return byteBuffertoMat(w, h, getMatPBOXXSmall(w, h), dataXXS);
    }

    // два буфера XXS, используются поочерёдно
    private ByteBuffer getMatPBOXXSmall(int w, int h) {
        int length = w * h;

        // Toggles the slot: calls see indexXXS as 0, 1, 0, 1, and so on, with nextIndexXXS always
        // the opposite.
        indexXXS %= 2;
        nextIndexXXS = (indexXXS + 1) % 2;

        GLES20.glPixelStorei(GLES30.GL_PACK_ALIGNMENT, 1);

        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIndexXXS[indexXXS]);
        // Allocated once, at the size of the first call; later calls reuse the same buffer.
        if (byteBufferXXS==null) {
            byteBufferXXS = ByteBuffer.allocateDirect(length * 4).order(ByteOrder.nativeOrder());
        }

        // glGetError reports the bind or any earlier pending error; any error sends this call to
        // the direct glReadPixels path instead.
        if (GLES20.glGetError()==GLES20.GL_NO_ERROR) {
            L.d("bitmap", "PBO verXXSion");
            L.d("bitmap", "glBindBuffer " + GLES20.glGetError());
            CVJNINative.glReadPixelsPBOOld(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 0);
            L.d("bitmap", "glReadPixelXXSPBO " + GLES20.glGetError());
            // The buffer mapped here is the other one of the pair, the one bound for the read on
            // the previous call, not the one just read into.
            GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIndexXXS[nextIndexXXS]);
            L.d("bitmap", "glBindBuffer " + GLES20.glGetError());
            ByteBuffer mapped = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, length * 4, GLES30.GL_MAP_READ_BIT);
            L.d("bitmap", "glMapBufferRange " + GLES20.glGetError());
            // Incremented before the null check, so the slots alternate even when mapping fails.
            indexXXS++;
            if (mapped != null) {
                // Copying into the persistent buffer keeps the bytes after unmapping; resetting
                // the position lets byteBuffertoMat read from the start.
                byteBufferXXS.position(0);
                byteBufferXXS.put(mapped);
                byteBufferXXS.position(0);
            }
            GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);

            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
            if (mapped == null) {
                return null;
            }
        } else { // без PBO: читаем пиксели напрямую
            // Without a bound pack buffer, glReadPixels writes straight into client memory and
            // returns with the pixels filled.
            byteBufferXXS.position(0);
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBufferXXS);
        }

        return byteBufferXXS;
    }

    public Mat getMatLarge(int w, int h) {
        return byteBuffertoMat(w, h, getMatPBOLarge(w, h), dataL);
    }

    public Mat getMatLarge(int x, int y, int w, int h, int pbo_nr) {
        return byteBuffertoMat(w, h, getMatPBOLarge(x, y, w, h, pbo_nr), dataL);
    }

    private ByteBuffer getMatPBOLarge(int w, int h) {
        return getMatPBOLarge(0, 0, w, h, 0);
    }

    /**
     * A new direct buffer of w*h*4 bytes is allocated on every call; on OutOfMemoryError this
     * returns null and getMatLarge then returns a null Mat.
     */
    private ByteBuffer getMatPBOLarge(int x, int y, int w, int h, int pbo_nr) {
        GLES20.glPixelStorei(GLES30.GL_PACK_ALIGNMENT, 1);
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIndexL[indexL]);
        int length = w * h * 4;
        try {
            byteBufferL = ByteBuffer.allocateDirect(length).order(ByteOrder.nativeOrder());
        } catch (OutOfMemoryError e) {
            L.e("bitmap", "OOM allocating " + length + " bytes direct buffer", e);
            return null;
        }
        L.d("bitmap", "PBO version");
        L.d("bitmap", "glBindBuffer " + GLES20.glGetError());
        // glFinish blocks until all GL commands issued so far have completed, before the read and
        // again before the map.
        GLES20.glFinish();

        // читаем пиксели в PBO и маппируем в byteBufferL
        CVJNINative.glReadPixelsPBO(x, y, w, h, pbo_nr, pboIndexL[indexL]);
        GLES20.glFinish();
        L.d("bitmap", "glReadPixelsPBO " + GLES20.glGetError());
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIndexL[indexL]);
        L.d("bitmap", "glBindBuffer " + GLES20.glGetError());
        ByteBuffer mapped = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, length, GLES30.GL_MAP_READ_BIT);
        L.d("bitmap", "glMapBufferRange " + GLES20.glGetError());
        if (mapped != null) {
            // The mapped bytes are copied out before unmapping; a failed map leaves byteBufferL
            // null, so the caller gets null.
            byteBufferL.put(mapped);
            byteBufferL.position(0);
        } else {
            byteBufferL = null;
        }
        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);

        return byteBufferL;
    }

    /**
     * Copies exactly w*h*4 bytes from the buffer's current position, so a buffer with fewer bytes
     * remaining throws BufferUnderflowException. The Mat has h rows and w columns, matching the
     * read's row order.
     */
    private Mat byteBuffertoMat(int w, int h, ByteBuffer byteBuffer, byte[] data) {
        L.d("bitmap", "byteBuffer is " + (byteBuffer == null ? "null" : Integer.valueOf(byteBuffer.remaining())));
        data = new byte[w * h * 4];

        if(byteBuffer==null) {
            return null; //не готов
        } else {
            byteBuffer.get(data); //в массив
            Mat mat = new Mat(h, w, CvType.CV_8UC4); //готовим mat

            mat.put(0, 0, data); //из массива
            L.d("bitmap", "put1");

            return mat;
        }
    }

    /**
     * True when fewer than half the pixels are non-zero; for 100x100 the limit is 5000, so 4999
     * non-zero pixels gives true. With integer division a 3x3 Mat needs fewer than 4.
     * Multi-channel input goes through COLOR_BGRA2GRAY, which expects four channels, and a gray
     * pixel counts as zero only when its weighted color sum is zero, so alpha plays no part.
     */
    public boolean matIsAlmostTransparent(Mat mat) {
        int nonZero;
        if (mat.channels()==1) {
            nonZero = Core.countNonZero(mat);
        } else {
            Mat mat2 = new Mat(mat.height(), mat.width(), CvType.CV_8UC1);
            Imgproc.cvtColor(mat, mat2, Imgproc.COLOR_BGRA2GRAY);
            nonZero = Core.countNonZero(mat2);
            mat2.release();
        }

        return (nonZero < (mat.width()*mat.height()/2));
    }

}
