/*
 * Copies the RGBA pixels of the current OpenGL framebuffer into OpenCV Mats, using pixel pack
 * buffers (PBOs) when the constructor is given a major version of 3 or more. The state is kept in
 * four parallel sets, default, L, S and XXS, each with its own PBO names, index counters, staging
 * ByteBuffer and data array. An initPBO* call must run with a current GL context before the
 * matching getMat*, so that the PBOs have storage for width*height*4 bytes. Each getMat* first
 * tries to read into a PBO, maps it, copies the bytes out with copyMapped and hands them to
 * byteBuffertoMat, which wraps them in a CV_8UC4 Mat; the S and XXS sets alternate two PBOs, so
 * they return the frame read on the previous call. matIsAlmostTransparent tests whether a Mat is
 * mostly zero.
 */
package gartevo.sketchar.draw.crosses;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.view.L;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import static android.opengl.GLES30.*;

public class LoadFrameHelper {
    /**
     * Of the two version fields, only the major version is tested, in the two-argument
     * constructor; a value of 3 or more turns on PBO setup in the initPBO* methods.
     */
    int majorOpenGLVersion = 2;
    int minorOpenGLVersion = 0;
    /**
     * Passed to byteBuffertoMat as the copy target, as are dataL, dataS and dataXXS; that method
     * only rebinds its parameter, so the array it allocates when this is null is not stored back
     * here.
     */
    byte[] data;
    private byte[] dataL;
    byte[] dataS;
    byte[] dataXXS;
    /**
     * Only the initPBO* methods check this flag. The getMat* methods try the PBO path regardless,
     * and getMatPBO sets the flag to false when its bind check fails.
     */
    boolean PBOisSupported = false;
    /**
     * glGenBuffers in the matching initPBO* call overwrites these literals.
     */
    int[] pboIndex = new int[]{1, 2, 3, 11};
    /**
     * The array sizes set how many names each initPBO* generates: two here, three for S and two
     * for XXS. getMatPBOSmall cycles through only pboIndexS[0] and pboIndexS[1].
     */
    int[] pboIndexL = new int[]{4, 5};
    int[] pboIndexS = new int[]{6, 7, 8};
    int[] pboIndexXXS = new int[]{9, 10};
    /**
     * getMatPBO increments index after each PBO read, but it always binds pboIndex[0].
     */
    int index = 0, nextIndex = 1;
    ByteBuffer byteBuffer = null;
    private int indexL = 0, nextIndexL = 1;
    private ByteBuffer byteBufferL = null;
    /**
     * Ping-pong state for getMatPBOSmall: indexS picks the PBO that receives the read, and
     * nextIndexS picks the one that is mapped.
     */
    int indexS = 0, nextIndexS = 1;
    ByteBuffer byteBufferS = null;
    int indexXXS = 0, nextIndexXXS = 1;
    ByteBuffer byteBufferXXS = null;


    /**
     * Defaults to OpenGL ES 2.0 with PBOs off, so every initPBO* call does nothing.
     */
    public LoadFrameHelper()
    {
       this.majorOpenGLVersion = 2;
       minorOpenGLVersion = 0;
       PBOisSupported = false;
    }

    public LoadFrameHelper(int majorVersion, int minorVersion)
    {
        this.majorOpenGLVersion = majorVersion;
        minorOpenGLVersion = minorVersion;
        if(majorOpenGLVersion >= 3)
        {
            PBOisSupported = true;
        }
    }
    /**
     * Copies data.length bytes, width*height*4 when it allocates the array itself, from the
     * buffer's current position into a new CV_8UC4 Mat of height rows and width columns. Returns
     * null when byteBuffer is null. get throws BufferUnderflowException if fewer bytes remain, and
     * it moves the position past the copied bytes.
     */
    private Mat byteBuffertoMat(int width, int height, ByteBuffer byteBuffer, byte[] data)
    {
        L.d("bitmap", "byteBuffer is " + (byteBuffer == null ? "null" : byteBuffer.remaining()));
        if(data == null)
        {
            data = new byte[width * height * 4];
        }
        if(byteBuffer != null) byteBuffer.get(data); else return null;
        // put copies the bytes into the Mat's own native memory, so the data array and the buffer
        // can be reused for the next frame.
        Mat image8uRaw = new Mat(height, width, CvType.CV_8UC4);
        image8uRaw.put(0, 0, data);
        L.d("bitmap", "put1");
        return image8uRaw;
    }
    /**
     * Copies the mapped bytes into target (reallocated when too small) so they stay valid after
     * unmapping. Returns null when mapped is null; the result is positioned at 0.
     */
    private static ByteBuffer copyMapped(ByteBuffer mapped, ByteBuffer target)
    {
        if(mapped == null) return null;
        if(target == null || target.capacity() < mapped.remaining())
        {
            target = ByteBuffer.allocateDirect(mapped.remaining()).order(ByteOrder.nativeOrder());
        }
        // clear resets the position to 0 and the limit to capacity so the put has room. rewind
        // then returns the position to 0 but keeps the limit at capacity, so a reused larger
        // target reports more remaining bytes than were copied. byteBuffertoMat reads only the
        // first width*height*4 of them.
        target.clear();
        target.put(mapped);
        target.rewind();
        return target;
    }
    private ByteBuffer getMatPBO(int width, int height)
    {
        int bufferSize = width * height * 4;
        // Pack alignment 1 keeps rows free of padding, so a frame is exactly width*height*4 bytes;
        // for 640x480 that is 1,228,800 bytes.
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);
        // The buffer is sized from the first call's width and height, and on the PBO path
        // copyMapped replaces it when a later frame is larger. If a failed map left the field
        // null, this allocates a new one.
        if(byteBuffer == null) {
            byteBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
        }

        // Read pixels from framebuffer to PBO
        glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndex[0]);
        // glGetError returns the oldest pending error, so an error left by any earlier GL call
        // also sends this frame to the fallback. Each glGetError in the log lines below clears the
        // flag it reports.
        if(glGetError() == GL_NO_ERROR) {
            L.d("bitmap", "PBO version");
            L.d("bitmap", "glBindBuffer " + glGetError());
            CVJNINative.glReadPixelsPBOOld(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 0);
            L.d("bitmap", "glReadPixelsPBO " + glGetError());

            // map the PBO to process its data by CPU
            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndex[0]);
            L.d("bitmap", "glBindBuffer " + glGetError());

            // The mapped data is copied into the direct buffer allocated above before unmapping.
            // glMapBufferRange returns null on failure (for example, if bufferSize exceeds the
            // storage set in initPBO), and getMat then returns null.
            ByteBuffer mapped = (ByteBuffer) glMapBufferRange(GL_PIXEL_PACK_BUFFER, 0, bufferSize, GL_MAP_READ_BIT);
            L.d("bitmap", "glMapBufferRange " + glGetError());
            byteBuffer = copyMapped(mapped, byteBuffer);

            glUnmapBuffer(GL_PIXEL_PACK_BUFFER);
            // The unbind has to happen before any plain glReadPixels, such as the fallback paths
            // and getMatReadPixels*. While a pack buffer is bound, the last argument of
            // glReadPixels is taken as an offset into that buffer, not as client memory.
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);
            index++;
        }
        else
        {
            L.d("bitmap", "not PBO version");
            // Only later initPBO* calls see this flag; the next getMat call still tries the PBO
            // bind first.
            PBOisSupported = false;
            // fall back to reading pixels straight into the client buffer
            byteBuffer.position(0);
            // The buffer was moved to position 0 just above, so the pixels land where
            // byteBuffertoMat starts reading.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
        }
        return byteBuffer;
    }
    /**
     * Has no error check and no fallback. It allocates a new direct buffer on every call, then
     * copies the mapped data into it. indexL is never changed, so pboIndexL[0] is always used.
     */
    private ByteBuffer getMatPBOLarge(int x, int y, int width, int height, int type)
    {
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);

        // Read pixels from framebuffer to PBO
        glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexL[indexL]);
        int bufferSize = width * height * 4;
        byteBufferL = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
        L.d("bitmap", "PBO version");
        L.d("bitmap", "glBindBuffer " + glGetError());
        // Unlike the other paths, this call receives x, y, a type value and the PBO name itself;
        // getMatLarge passes 0 for x, y and type.
        CVJNINative.glReadPixelsPBO(x, y, width, height, type, pboIndexL[indexL]);
        L.d("bitmap", "glReadPixelsPBO " + glGetError());

        // map the PBO to process its data by CPU
        glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexL[indexL]);
        L.d("bitmap", "glBindBuffer " + glGetError());

        ByteBuffer mapped = (ByteBuffer) glMapBufferRange(GL_PIXEL_PACK_BUFFER, 0, bufferSize, GL_MAP_READ_BIT);
        L.d("bitmap", "glMapBufferRange " + glGetError());
        byteBufferL = copyMapped(mapped, byteBufferL);

        glUnmapBuffer(GL_PIXEL_PACK_BUFFER);
        glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);

        return byteBufferL;
    }
    /**
     * Two PBOs alternate, so each call returns the bytes read on the previous call. Call 1 has
     * indexS 0: it reads into pboIndexS[0] and maps pboIndexS[1], which has received no read yet.
     * Call 2 has indexS 1: it reads into [1] and maps [0], which returns call 1's frame.
     */
    private ByteBuffer getMatPBOSmall(int width, int height)
    {
        int bufferSize = width * height * 4;
        // Keeps indexS at 0 or 1 even though the indexS++ below grows it without bound, so this
        // method never selects pboIndexS[2].
        indexS %= 2;
        nextIndexS = (indexS + 1) % 2;
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);
        glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexS[indexS]);

        if(byteBufferS == null) {
            byteBufferS = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
        }

        // Read pixels from framebuffer to PBO
        if(glGetError() == GL_NO_ERROR) {
            L.d("bitmap", "PBO version");
            L.d("bitmap", "glBindBuffer " + glGetError());
            CVJNINative.glReadPixelsPBOOld(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 0);
            L.d("bitmap", "glReadPixelsPBO " + glGetError());

            // map the other PBO to process its data by CPU
            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexS[nextIndexS]);
            L.d("bitmap", "glBindBuffer " + glGetError());

            ByteBuffer mapped = (ByteBuffer) glMapBufferRange(GL_PIXEL_PACK_BUFFER, 0, bufferSize, GL_MAP_READ_BIT);
            L.d("bitmap", "glMapBufferRange " + glGetError());
            byteBufferS = copyMapped(mapped, byteBufferS);
            indexS++;
            glUnmapBuffer(GL_PIXEL_PACK_BUFFER);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);
        }
        else
        {
            // fall back to reading pixels straight into the client buffer
            byteBufferS.position(0);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBufferS);
        }
        return byteBufferS;
    }
    /**
     * Uses the same two-buffer alternation as getMatPBOSmall, but with its own names, counters and
     * staging buffer, so the S and XXS readbacks never map each other's PBOs. The returned bytes
     * likewise come from the previous call's read.
     */
    private ByteBuffer getMatPBOXXSmall(int width, int height)
    {
        int bufferSize = width * height * 4;
        indexXXS %= 2;
        nextIndexXXS = (indexXXS + 1) % 2;
        GLES20.glPixelStorei(GLES20.GL_PACK_ALIGNMENT, 1);

        // Read pixels from framebuffer to PBO
        glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexXXS[indexXXS]);
        if(byteBufferXXS == null) {
            byteBufferXXS = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
        }
        if(glGetError() == GL_NO_ERROR) {
            L.d("bitmap", "PBO verXXSion");
            L.d("bitmap", "glBindBuffer " + glGetError());
            CVJNINative.glReadPixelsPBOOld(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 0);
            L.d("bitmap", "glReadPixelXXSPBO " + glGetError());

            // map the other PBO to process its data by CPU
            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexXXS[nextIndexXXS]);
            L.d("bitmap", "glBindBuffer " + glGetError());

            ByteBuffer mapped = (ByteBuffer) glMapBufferRange(GL_PIXEL_PACK_BUFFER, 0, bufferSize, GL_MAP_READ_BIT);
            L.d("bitmap", "glMapBufferRange " + glGetError());
            byteBufferXXS = copyMapped(mapped, byteBufferXXS);
            indexXXS++;
            glUnmapBuffer(GL_PIXEL_PACK_BUFFER);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);
        }
        else
        {
            // fall back to reading pixels straight into the client buffer
            byteBufferXXS.position(0);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBufferXXS);
        }
        return byteBufferXXS;
    }

    /**
     * Reads straight into client memory with no PBO. It shares byteBuffer with getMatPBO, so
     * whichever runs first sets the buffer's size. LITTLE_ENDIAN affects only multi-byte views of
     * the buffer, not the RGBA bytes, and rewind returns the position to 0 for the reader.
     */
    private ByteBuffer getMatReadPixels(int width, int height)
    {
        if(byteBuffer == null)
        {
            byteBuffer = ByteBuffer.allocateDirect(width * height * 4);
        }
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
        L.d("bitmapL", "glReadPixels " + glGetError());
        byteBuffer.rewind();
        return byteBuffer;
    }
    /**
     * Same as getMatReadPixels, but on byteBufferL, which getMatPBOLarge replaces with a new
     * buffer on every call.
     */
    private ByteBuffer getMatReadPixelsLarge(int width, int height)
    {
        if(byteBufferL == null)
        {
            byteBufferL = ByteBuffer.allocateDirect(width * height * 4);
        }
        byteBufferL.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBufferL);
        L.d("bitmapL", "glReadPixels " + glGetError());
        byteBufferL.rewind();
        return byteBufferL;
    }
    /**
     * Same as getMatReadPixels, but on byteBufferS, the buffer that getMatPBOSmall also fills.
     */
    private ByteBuffer getMatReadPixelsSmall(int width, int height)
    {
        if(byteBufferS == null)
        {
            byteBufferS = ByteBuffer.allocateDirect(width * height * 4);
        }
        byteBufferS.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBufferS);
        L.d("bitmapL", "glReadPixels " + glGetError());
        byteBufferS.rewind();
        return byteBufferS;
    }
    /**
     * Same as getMatReadPixels, but on byteBufferXXS, the buffer that getMatPBOXXSmall also fills.
     */
    private ByteBuffer getMatReadPixelsXXSmall(int width, int height)
    {
        if(byteBufferXXS == null)
        {
            byteBufferXXS = ByteBuffer.allocateDirect(width * height * 4);
        }
        byteBufferXXS.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBufferXXS);
        L.d("bitmapL", "glReadPixels " + glGetError());
        byteBufferXXS.rewind();
        return byteBufferXXS;
    }
    /**
     * Deletes every name of the default and S arrays and the first two names of the others.
     */
    public void deleteBuffers()
    {
        // GL silently ignores zero and any name that does not refer to a buffer.
        glDeleteBuffers(pboIndex.length, IntBuffer.wrap(pboIndex));
        glDeleteBuffers(2, IntBuffer.wrap(pboIndexL));
        glDeleteBuffers(pboIndexS.length, IntBuffer.wrap(pboIndexS));
        glDeleteBuffers(2, IntBuffer.wrap(pboIndexXXS));
    }
    /**
     * initPBO must first be given a width and height at least this large. The result is null when
     * mapping fails; otherwise it is a new Mat that the caller releases.
     */
    public Mat getMat(int width, int height)
    {
        ByteBuffer byteBuffer = this.getMatPBO(width, height);
        return byteBuffertoMat(width, height, byteBuffer, data);
    }

    /**
     * Relies on the L names generated by initPBOLarge, and a new staging buffer is allocated on
     * every call.
     */
    public Mat getMatLarge(int width, int height)
    {
        ByteBuffer byteBufferL = this.getMatPBOLarge(0, 0, width, height, 0);
        return byteBuffertoMat(width, height, byteBufferL, dataL);
    }
    /**
     * Returns the frame read on the previous call, as traced in getMatPBOSmall. initPBOSmall must
     * have sized the buffers first.
     */
    public Mat getMatSmall(int width, int height)
    {
        ByteBuffer byteBufferS = this.getMatPBOSmall(width, height);
        return byteBuffertoMat(width, height, byteBufferS, dataS);
    }
    /**
     * Has the same one-call lag as getMatSmall, on the XXS buffers that initPBOXXSmall sizes.
     */
    public Mat getMatXXSmall(int width, int height)
    {
        ByteBuffer byteBufferXXS = this.getMatPBOXXSmall(width, height);
        return byteBuffertoMat(width, height, byteBufferXXS, dataXXS);
    }
    /**
     * Generates four new names, overwriting the array, and gives each one width*height*4 bytes of
     * storage with no initial data; getMatPBO reads through only the first. Does nothing while
     * PBOisSupported is false, so the literal names stay in place.
     */
    public void initPBO(int width, int height)
    {
        if(PBOisSupported) {
            int bufferSize = width * height * 4;
            glGenBuffers(pboIndex.length, IntBuffer.wrap(pboIndex));

            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndex[0]);
            glBufferData(GL_PIXEL_PACK_BUFFER, bufferSize, null, GL_DYNAMIC_READ);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);

            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndex[1]);
            glBufferData(GL_PIXEL_PACK_BUFFER, bufferSize, null, GL_DYNAMIC_READ);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);

            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndex[2]);
            glBufferData(GL_PIXEL_PACK_BUFFER, bufferSize, null, GL_DYNAMIC_READ);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);

            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndex[3]);
            glBufferData(GL_PIXEL_PACK_BUFFER, bufferSize, null, GL_DYNAMIC_READ);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);
        }
    }
    /**
     * Sets up two names and their storage for getMatPBOLarge, which reads only pboIndexL[0].
     */
    public void initPBOLarge(int width, int height)
    {
        if(PBOisSupported) {
            int bufferSize = width * height * 4;
            glGenBuffers(pboIndexL.length, IntBuffer.wrap(pboIndexL));

            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexL[0]);
            glBufferData(GL_PIXEL_PACK_BUFFER, bufferSize, null, GL_DYNAMIC_READ);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);

            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexL[1]);
            glBufferData(GL_PIXEL_PACK_BUFFER, bufferSize, null, GL_DYNAMIC_READ);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);
        }
    }
    /**
     * Sets up three names for the S path. The third gets storage too, but getMatPBOSmall
     * alternates over only the first two.
     */
    public void initPBOSmall(int width, int height)
    {
        if(PBOisSupported) {
            int bufferSize = width * height * 4;
            glGenBuffers(pboIndexS.length, IntBuffer.wrap(pboIndexS));

            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexS[0]);
            glBufferData(GL_PIXEL_PACK_BUFFER, bufferSize, null, GL_DYNAMIC_READ);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);

            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexS[1]);
            glBufferData(GL_PIXEL_PACK_BUFFER, bufferSize, null, GL_DYNAMIC_READ);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);

            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexS[2]);
            glBufferData(GL_PIXEL_PACK_BUFFER, bufferSize, null, GL_DYNAMIC_READ);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);
        }
    }
    /**
     * Sets up two names, one for each side of the XXS alternation.
     */
    public void initPBOXXSmall(int width, int height)
    {
        if(PBOisSupported) {
            int bufferSize = width * height * 4;
            glGenBuffers(pboIndexXXS.length, IntBuffer.wrap(pboIndexXXS));

            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexXXS[0]);
            glBufferData(GL_PIXEL_PACK_BUFFER, bufferSize, null, GL_DYNAMIC_READ);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);

            glBindBuffer(GL_PIXEL_PACK_BUFFER, pboIndexXXS[1]);
            glBufferData(GL_PIXEL_PACK_BUFFER, bufferSize, null, GL_DYNAMIC_READ);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);
        }
    }
    /**
     * Returns true when fewer than half the pixels are nonzero. The threshold uses integer
     * division: a 5x5 Mat gives 12, so 11 nonzero pixels return true and 12 return false.
     */
    public boolean matIsAlmostTransparent(Mat croping)
    {
        int size5 = croping.width() * croping.height() / 2;
        final int c = croping.channels();
        boolean full = c == 1;
        if (full)
        {
            // Single-channel input is counted directly, with no conversion.
            return Core.countNonZero(croping) < size5;
        }
        else {
            Mat image8uRaw32 = new Mat(croping.height(), croping.width(), CvType.CV_8UC1);
            // The gray value is computed from B, G and R only, so alpha does not affect the count,
            // and an opaque black pixel counts as zero.
            Imgproc.cvtColor(croping, image8uRaw32, Imgproc.COLOR_BGRA2GRAY);

            int nonZero = Core.countNonZero(image8uRaw32);
            // Released at once to free the native memory rather than waiting for garbage
            // collection.
            image8uRaw32.release();
            return nonZero < size5;
        }
    }
}
