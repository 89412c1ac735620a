package gartevo.sketchar.draw.gpu.video;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;

import gartevo.sketchar.base.TimberLogger;

/**
 * GL render thread of the drawing screen. It owns an EGL context on the surface of the holder and
 * runs the messages of its RenderHandler. Each frame is drawn with draw(); while recording is on,
 * the frame is drawn a second time with drawForRecord() into the input surface of a video encoder
 * that writes the output file.
 */
public abstract class BaseRenderThread extends Thread {
    private static final String TAG = "BaseRenderThread";
    private static final int VIDEO_BIT_RATE = 4000000;

    public final Context mContext;
    protected final SurfaceHolder mSurfaceHolder;
    /** Nanoseconds between two display frames. */
    protected final long mRefreshPeriodNs;
    protected final float[] mIdentityMatrix = new float[16];

    /** Size of the recorded video; subclasses set it from their renderer. */
    public int VIDEO_WIDTH = 1280;
    public int VIDEO_HEIGHT = 720;

    private final Object mStartLock = new Object();
    private boolean mReady = false;
    private volatile RenderHandler mHandler;

    private EglCore mEglCore;
    private SurfaceRenderTarget mWindowSurface;
    private int mWindowWidth;
    private int mWindowHeight;

    private File mOutputFile;
    private boolean mRecordingEnabled;
    private VideoEncoderCore mVideoEncoder;
    private SurfaceRenderTarget mInputWindowSurface;
    private MovieEncoderThread mEncoderThread;

    public BaseRenderThread(Context context, SurfaceHolder surfaceHolder, long refreshPeriodNs) {
        mContext = context;
        mSurfaceHolder = surfaceHolder;
        mRefreshPeriodNs = refreshPeriodNs;
    }

    /** Draws one frame on the screen. */
    protected abstract void draw();

    /** Draws one frame as the recording shows it, VIDEO_WIDTH by VIDEO_HEIGHT. */
    protected abstract void drawForRecord();

    @Override
    public void run() {
        Looper.prepare();
        mHandler = new RenderHandler(this);
        mEglCore = new EglCore(null, 3);
        synchronized (mStartLock) {
            mReady = true;
            mStartLock.notifyAll();
        }
        Looper.loop();
        TimberLogger.logDebug(TAG, "looper quit");
        releaseGl();
        mEglCore.release();
        synchronized (mStartLock) {
            mReady = false;
        }
    }

    /** Blocks until run() has made the handler. */
    public void waitUntilReady() {
        synchronized (mStartLock) {
            while (!mReady) {
                try {
                    mStartLock.wait();
                } catch (InterruptedException ie) {
                    // keep waiting
                }
            }
        }
    }

    public RenderHandler getHandler() {
        return mHandler;
    }

    public File getOutputFile() {
        return mOutputFile;
    }

    /** File of the next recording; set before recording is switched on. */
    public void setOutputFile(File outputFile) {
        mOutputFile = outputFile;
    }

    public void surfaceCreated() {
        mWindowSurface = new SurfaceRenderTarget(mEglCore, mSurfaceHolder.getSurface(), false);
        mWindowSurface.makeCurrent();
    }

    public void surfaceChanged(int width, int height) {
        mWindowWidth = width;
        mWindowHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    public void doFrame(long frameTimeNanos) {
        if (mWindowSurface == null) return;
        mWindowSurface.makeCurrent();
        GLES20.glViewport(0, 0, mWindowWidth, mWindowHeight);
        draw();
        mWindowSurface.swapBuffers();

        if (mRecordingEnabled && mInputWindowSurface != null) {
            mInputWindowSurface.makeCurrent();
            GLES20.glViewport(0, 0, VIDEO_WIDTH, VIDEO_HEIGHT);
            drawForRecord();
            mInputWindowSurface.setPresentationTime(frameTimeNanos);
            mInputWindowSurface.swapBuffers();
            mEncoderThread.signalFrameAvailable();
            mWindowSurface.makeCurrent();
            GLES20.glViewport(0, 0, mWindowWidth, mWindowHeight);
        }
    }

    /** Starts or stops writing the frames to the output file. */
    public void setRecordingEnabled(boolean enabled) {
        if (enabled == mRecordingEnabled) return;
        if (enabled) {
            if (mOutputFile == null) {
                TimberLogger.logError(TAG, "recording asked for without an output file");
                return;
            }
            try {
                mVideoEncoder = new VideoEncoderCore(VIDEO_WIDTH, VIDEO_HEIGHT, VIDEO_BIT_RATE, mOutputFile);
            } catch (Exception e) {
                TimberLogger.logError(TAG, "video encoder failed: " + e.getMessage());
                return;
            }
            mInputWindowSurface = new SurfaceRenderTarget(mEglCore, mVideoEncoder.getInputSurface(), false);
            mEncoderThread = new MovieEncoderThread(mVideoEncoder);
        } else {
            stopRecording();
        }
        mRecordingEnabled = enabled;
    }

    private void stopRecording() {
        if (mEncoderThread != null) {
            // The encoder thread drains and releases the encoder.
            mEncoderThread.stopEncoding();
            mEncoderThread = null;
        }
        mVideoEncoder = null;
        if (mInputWindowSurface != null) {
            mInputWindowSurface.release();
            mInputWindowSurface = null;
        }
    }

    public void shutdown() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }

    private void releaseGl() {
        stopRecording();
        mRecordingEnabled = false;
        if (mWindowSurface != null) {
            mWindowSurface.release();
            mWindowSurface = null;
        }
        mEglCore.makeNothingCurrent();
    }
}
