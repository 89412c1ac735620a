/*
 * A GLSurfaceView that renders a sketch through a MainRenderer, which it builds in the constructor
 * and configures for OpenGL ES 3.0 with continuous drawing. On pause it finishes the renderer and
 * releases the media recorder held by the hosting activity's RecordVideoHelper. The renderer is
 * also finished when the surface is destroyed. The view's Context must be a DrawBaseActivity.
 */
package gartevo.sketchar.draw;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import gartevo.sketchar.draw.gpu.MainRenderer;
import gartevo.sketchar.draw.gpu.video.RecordVideoHelper;
import gartevo.sketchar.view.L;

public class SimpleView extends GLSurfaceView {
    public MainRenderer mainRenderer;
    String sketchPath;

    public SimpleView(Context context, String path, boolean hasAd) {

        super(context);
        L.d("GpuImagelifecycle", "MainView constructor");
        this.sketchPath = path;
        mainRenderer = new MainRenderer(context, path, false);
        mainRenderer.setTripodMode(true);
        // This keeps the EGL context and its GL resources across a pause where the device allows
        // it, so they need not be rebuilt on resume.
        setPreserveEGLContextOnPause(true);
        // Request an OpenGL ES 3.0 compatible context.
        setEGLContextClientVersion(3);
        // This requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and an
        // 8-bit stencil buffer. GLSurfaceView requires this call and the client version call to
        // come before setRenderer, or it throws IllegalStateException.
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(mainRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }


    @Override
    public void onPause() {
        L.d("GpuImagelifecycle", "MainView onPause");
        super.onPause();
        mainRenderer.finish();
        // The cast fails with ClassCastException if the view was created with any other Context.
        // The null check skips the release when no recording helper exists.
        RecordVideoHelper recordVideoHelper = ((DrawBaseActivity) getContext()).recordVideoHelper;
        if (recordVideoHelper != null) {
            recordVideoHelper.releaseMediaRecorder(true, mainRenderer.mCamera2Helper);
        }
    }

    @Override
    public void onResume() {
        L.d("GpuImagelifecycle", "MainView onResume");
        super.onResume();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        L.d("GpuImagelifecycle", "MainView surfaceChanged");
        super.surfaceChanged(holder, format, w, h);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        L.d("GpuImagelifecycle", "MainView surfaceDestroyed");
        mainRenderer.finish();
        super.surfaceDestroyed(holder);
    }


    public void updateHintsParams(final ArrayList<Integer> opdList, final ArrayList<Float> freqList,
                                  final ArrayList<Float> transpList,
                                  final ArrayList<Float> imgList,
                                  final ArrayList<Float> cropList, final int height) {
        // queueEvent runs the Runnable on the GL rendering thread. The parameters are declared
        // final so that the anonymous class can capture them.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                L.d("time", "updateHints");
            }
        });
    }

}
