package gartevo.sketchar.engine.draw.gpu.video;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

import gartevo.sketchar.base.TimberLogger;

/**
 * GL render thread of the canvas. It owns an EGL context on the surface of the holder and is driven
 * by messages on its handler: 0 surface created, 1 surface changed (arg1 width, arg2 height),
 * 2 new frame (arg1/arg2 high and low halves of the frame time), 5 shutdown. Subclasses draw the
 * screen in drawFrame() and the recording view in drawPreview().
 */
public abstract class BaseVideoRenderer extends Thread {
    private static final String TAG = "BaseVideoRenderer";
    public static final int MSG_SURFACE_CREATED = 0;
    public static final int MSG_SURFACE_CHANGED = 1;
    public static final int MSG_DO_FRAME = 2;
    public static final int MSG_SHUTDOWN = 5;

    /** Recording size; subclasses set it from the canvas size (multiples of 16). */
    public static int VIDEO_WIDTH = 1280;
    public static int VIDEO_HEIGHT = 720;

    protected final Context context;
    protected final SurfaceHolder surfaceHolder;
    protected final long maxDuration;

    private final Object startLock = new Object();
    private boolean ready = false;
    private volatile RenderHandler handler;

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private EGLConfig eglConfig;

    /** Time of the last vsync handed in by the UI thread, and whether recording is paused. */
    protected volatile long lastVideoFrameNanos = 0L;
    protected volatile boolean videoPaused = true;

    public BaseVideoRenderer(Context context, SurfaceHolder holder, long maxDuration) {
        this.context = context;
        this.surfaceHolder = holder;
        this.maxDuration = maxDuration;
    }

    /** Draws one frame of the canvas on the window surface. */
    public abstract void drawFrame();

    /** Draws the canvas as the recording shows it. */
    public abstract void drawPreview();

    @Override
    public void run() {
        Looper.prepare();
        handler = new RenderHandler(this);
        synchronized (startLock) {
            ready = true;
            startLock.notifyAll();
        }
        Looper.loop();
        TimberLogger.logDebug(TAG, "looper quit");
        releaseGl();
        synchronized (startLock) {
            ready = false;
        }
        handler = null;
    }

    /** Blocks until run() has made the handler. */
    public void waitUntilReady() {
        synchronized (startLock) {
            while (!ready) {
                try {
                    startLock.wait();
                } catch (InterruptedException ie) {
                    // keep waiting
                }
            }
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Called on every vsync from the UI thread; paused is true when the user has not touched the
     * canvas for a while, so no recording frames are wanted.
     */
    public void updateVideoFrame(long frameTimeNanos, boolean paused) {
        this.lastVideoFrameNanos = frameTimeNanos;
        this.videoPaused = paused;
    }

    protected void surfaceCreated() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGLExt.EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attribList, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
            throw new RuntimeException("unable to find an RGBA8888 EGL config");
        }
        eglConfig = configs[0];
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surfaceHolder.getSurface(), surfaceAttribs, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("unable to create the window surface");
        }
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    public void onSurfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    protected void doFrame(long frameTimeNanos) {
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            return;
        }
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        drawFrame();
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    protected void shutdown() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }

    private void releaseGl() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }

    /** Runs the messages on the render thread; holds the renderer weakly. */
    public static class RenderHandler extends Handler {
        private final WeakReference<BaseVideoRenderer> weakRenderer;

        public RenderHandler(BaseVideoRenderer renderer) {
            weakRenderer = new WeakReference<>(renderer);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseVideoRenderer renderer = weakRenderer.get();
            if (renderer == null) {
                TimberLogger.logWarning(TAG, "RenderHandler.handleMessage: weak ref is null");
                return;
            }
            switch (msg.what) {
                case MSG_SURFACE_CREATED:
                    renderer.surfaceCreated();
                    break;
                case MSG_SURFACE_CHANGED:
                    renderer.onSurfaceChanged(msg.arg1, msg.arg2);
                    break;
                case MSG_DO_FRAME:
                    long timestamp = (((long) msg.arg1) << 32) | (((long) msg.arg2) & 0xffffffffL);
                    renderer.doFrame(timestamp);
                    break;
                case MSG_SHUTDOWN:
                    renderer.shutdown();
                    break;
                default:
                    break;
            }
        }
    }
}
