/*
 * Runs a VideoEncoderCore on its own Looper thread and drives it with handler messages. The
 * constructor starts the thread and blocks until run() has created the EncoderHandler and set
 * mReady. After that, signalFrameAvailable posts frame messages that drain pending output, and
 * stopEncoding posts a stop message that drains to end of stream, releases the encoder and quits
 * the looper. mReadyFence guards mReady and mRunning between the caller's thread and the encoder
 * thread, and the volatile mStopping stops frames from draining once shutdown begins.
 */
package gartevo.sketchar.draw.gpu.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import gartevo.sketchar.base.TimberLogger;

public class MovieEncoderThread implements Runnable {

    private static final String TAG = "merger";
    private static final boolean VERBOSE = false;
    // ----- accessed by multiple threads -----
    private volatile EncoderHandler mHandler;
    private Object mReadyFence = new Object();      // guards ready/running
    private boolean mReady;
    private boolean mRunning;
    private static final int MSG_STOP_RECORDING = 1;
    private static final int MSG_FRAME_AVAILABLE = 2;
    /**
     * Set once a stop is requested; signalFrameAvailable and drainEncoder both check it, so no
     * frame drain starts after shutdown begins.
     */
    private volatile boolean mStopping;
    private
    // Video
    VideoEncoderCore mVideoEncoder;
    public MovieEncoderThread(
            VideoEncoderCore videoEncoderCore
    ) {
        TimberLogger.logDebug("merger","Encoder: startRecording()");
        mVideoEncoder = videoEncoderCore;

        // Waiting on the fence until run() sets mReady makes mHandler non-null by the time the
        // constructor returns; the loop re-checks mReady after every wakeup or interrupt.
        synchronized (mReadyFence) {
            if (mRunning) {
                TimberLogger.logInfo("merger","Encoder thread already running");
                return;
            }
            mRunning = true;
            new Thread(this, "TextureMovieEncoder").start();
            while (!mReady) {
                try {
                    mReadyFence.wait();
                } catch (InterruptedException ie) {
                    // ignore
                }
            }
        }
    }


    public static void drainEncoder(
            MovieEncoderThread thread
    ) {
        // Drains with end of stream false; it does nothing once stopping or after
        // handleStopRecording has nulled the encoder.
        if (thread.mRunning &&!thread.mStopping && thread.mVideoEncoder != null) thread.mVideoEncoder.drainEncoder(false);
    }

    public static void handleStopRecording(
            MovieEncoderThread thread
    ) {
        TimberLogger.logDebug("merger","handleStopRecording");
        // The flag is set and queued frame messages are removed before the encoder is released, so
        // no drain runs against a released encoder.
        thread.mStopping = true;
        if (thread.mHandler != null) thread.mHandler.removeMessages(MSG_FRAME_AVAILABLE);

        if (thread.mVideoEncoder != null) {

            // Draining with end of stream true must come before the release; nulling the field
            // turns later drainEncoder calls into no-ops.
            thread.mVideoEncoder.drainEncoder(true);
            thread.mVideoEncoder.releaseEncoder();
            thread.mVideoEncoder = null;
        }

    }

    public final void signalFrameAvailable() {
        EncoderHandler handler;
        synchronized(mReadyFence) {
            // The handler is read under the lock but the message is sent outside it, so sending
            // never holds the fence.
            if (!mReady || !mRunning || mStopping) return;
            handler = mHandler;
        }

        handler.sendMessage(handler.obtainMessage(MSG_FRAME_AVAILABLE));
    }

    public final boolean isRunning() {
        synchronized(mReadyFence) {
            return mRunning;
        }
    }

    public final void stopEncoding() {
        synchronized(mReadyFence) {
            mRunning = false;
        }

        // Queued frames are discarded and the stop message is queued; the actual drain and release
        // happen on the encoder thread.
        mStopping = true;

        EncoderHandler handler = mHandler;
        if (handler != null) {
            handler.removeMessages(MSG_FRAME_AVAILABLE);
            handler.sendMessage(handler.obtainMessage(MSG_STOP_RECORDING));
        }
    }


    @Override
    public final void run() {
        // The Looper must exist before EncoderHandler is built, because its constructor binds to
        // Looper.myLooper().
        Looper.prepare();
        synchronized (mReadyFence) {
            // Create a Handler that uses the Looper we just created.
            mHandler = new EncoderHandler(this);
            mReady = true;
            mReadyFence.notify();
        }
        // Blocks until MSG_STOP_RECORDING quits the looper; the state is cleared afterwards.
        Looper.loop();

        TimberLogger.logDebug("merger","Encoder thread exiting");
        synchronized (mReadyFence) {
            mReady = mRunning = false;
            mHandler = null;
        }
    }



    public static class EncoderHandler extends Handler {
        /**
         * A weak reference keeps the handler from holding the encoder alive; messages for a
         * collected encoder are logged and dropped.
         */
        private WeakReference<MovieEncoderThread> mWeakEncoder;

        public EncoderHandler(MovieEncoderThread encoder) {
            super(Looper.myLooper());   // must create on encoder thread
            mWeakEncoder = new WeakReference<MovieEncoderThread>(encoder);
        }

        @Override  // runs on encoder thread
        public final void handleMessage(Message inputMessage) {
            int what = inputMessage.what;

            MovieEncoderThread encoder = mWeakEncoder.get();
            if (encoder == null) {
                TimberLogger.logInfo("merger","EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_STOP_RECORDING:
                    handleStopRecording(encoder);
                    Looper.myLooper().quit();
                    break;
                case MSG_FRAME_AVAILABLE:
                    drainEncoder(encoder);
                    break;
                default:
                    // Any other message code is a programming error and throws on the encoder
                    // thread.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

}
