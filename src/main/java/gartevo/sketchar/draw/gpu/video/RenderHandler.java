/*
 * The no-argument Handler constructor binds this handler to the looper of the thread that
 * constructs it, so every request runs on that thread. The render thread is held weakly, so queued
 * messages do not keep it alive. Once it has been collected, messages are logged and dropped.
 */
package gartevo.sketchar.draw.gpu.video;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import gartevo.sketchar.base.TimberLogger;

/**
 * Sends the UI thread's requests to a BaseRenderThread and runs them on its looper. Message codes:
 * 0 surface created, 1 surface changed, 2 new frame (arg1/arg2 high and low halves of the frame
 * time), 3 recording on (arg1 1) or off, 5 shutdown.
 */
public class RenderHandler extends Handler implements RecordingController {
    private static final String TAG = "RenderHandler";
    public static final int MSG_SURFACE_CREATED = 0;
    public static final int MSG_SURFACE_CHANGED = 1;
    public static final int MSG_DO_FRAME = 2;
    public static final int MSG_RECORDING_ENABLED = 3;
    public static final int MSG_SHUTDOWN = 5;

    private final WeakReference<BaseRenderThread> weakRenderThread;

    public RenderHandler(BaseRenderThread renderThread) {
        weakRenderThread = new WeakReference<>(renderThread);
    }

    public void sendSurfaceCreated() {
        sendMessage(obtainMessage(MSG_SURFACE_CREATED));
    }

    public void sendSurfaceChanged(int format, int width, int height) {
        // format is discarded; only width and height travel, in arg1 and arg2.
        sendMessage(obtainMessage(MSG_SURFACE_CHANGED, width, height));
    }

    public void sendDoFrame(long frameTimeNanos) {
        // A Message carries only two int arguments, so the 64-bit time is split. For example,
        // 0x1_00000005 becomes arg1 1 and arg2 5.
        sendMessage(obtainMessage(MSG_DO_FRAME, (int) (frameTimeNanos >> 32), (int) frameTimeNanos));
    }

    public void setRecordingEnabled(boolean enabled) {
        sendMessage(obtainMessage(MSG_RECORDING_ENABLED, enabled ? 1 : 0, 0));
    }

    @Override
    public void changeRecordingState(boolean enabled) {
        setRecordingEnabled(enabled);
    }

    public void sendShutdown() {
        sendMessage(obtainMessage(MSG_SHUTDOWN));
    }

    @Override
    public void handleMessage(Message msg) {
        BaseRenderThread renderThread = weakRenderThread.get();
        // This covers messages that are still queued after the render thread has been collected.
        if (renderThread == null) {
            TimberLogger.logDebug(TAG, "handleMessage: render thread is gone");
            return;
        }
        switch (msg.what) {
            case MSG_SURFACE_CREATED:
                renderThread.surfaceCreated();
                break;
            case MSG_SURFACE_CHANGED:
                renderThread.surfaceChanged(msg.arg1, msg.arg2);
                break;
            case MSG_DO_FRAME:
                // The low half is masked because an arg2 with bit 31 set would otherwise
                // sign-extend and overwrite the high bits. For example, arg2 -1 becomes
                // 0xffffffff.
                long timestamp = (((long) msg.arg1) << 32) | (((long) msg.arg2) & 0xffffffffL);
                renderThread.doFrame(timestamp);
                break;
            case MSG_RECORDING_ENABLED:
                renderThread.setRecordingEnabled(msg.arg1 != 0);
                break;
            case MSG_SHUTDOWN:
                renderThread.shutdown();
                break;
            default:
                // An unknown code throws on the looper thread.
                throw new RuntimeException("unknown message " + msg.what);
        }
    }
}
