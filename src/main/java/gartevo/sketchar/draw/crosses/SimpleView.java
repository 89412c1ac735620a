/*
 * Hosts a MainRenderer in a GLSurfaceView with an OpenGL ES 2 context, 8-bit RGBA color, a 16-bit
 * depth buffer and an 8-bit stencil buffer, and renders continuously. Pausing the view or
 * destroying its surface closes the renderer and has the host DrawCrossesActivity release its
 * media recorder; resuming reopens the renderer.
 */
package gartevo.sketchar.draw.crosses;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import gartevo.sketchar.view.L;

public class SimpleView extends GLSurfaceView {
    public MainRenderer mainRenderer;
    String sketchPath;
    public SimpleView(Context context, String sketchPath, boolean cameraByDefault) {
        super(context);
        L.d("GpuImagelifecycle", "MainView constructor");
        this.sketchPath = sketchPath;
        mainRenderer = new MainRenderer(context, sketchPath, cameraByDefault, false, false);
        this.setPreserveEGLContextOnPause(true);
        // These configuration calls must come before setRenderer, which starts the GL thread;
        // GLSurfaceView throws IllegalStateException if they are made afterwards.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8,8,8,8, 16, 8);

        setRenderer(mainRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    @Override
    public void onPause() {
        L.d("GpuImagelifecycle", "MainView onPause");
        // super.onPause pauses the GL thread before the renderer is closed, and getContext must be
        // a DrawCrossesActivity for the cast that follows.
        super.onPause();
        mainRenderer.close();

        ((DrawCrossesActivity)getContext()).recordVideoHelper.releaseMediaRecorder(true, mainRenderer.mCamera2Helper);
    }

    @Override
    public void onResume() {
        L.d("GpuImagelifecycle", "MainView onResume");
        super.onResume();
        // resumeDone is set before open is called.
        mainRenderer.resumeDone = true;
        mainRenderer.open();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        L.d("GpuImagelifecycle", "MainView surfaceChanged");
        super.surfaceChanged(holder, format, w, h);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        L.d("GpuImagelifecycle", "MainView surfaceDestroyed");
        // The renderer is closed and the recorder released before super.surfaceDestroyed tears
        // down the surface.
        mainRenderer.close();
        ((DrawCrossesActivity)getContext()).recordVideoHelper.releaseMediaRecorder(true, mainRenderer.mCamera2Helper);

        super.surfaceDestroyed(holder);
    }

    /**
     * The task queued here runs on the GL thread and only writes a log line.
     */
    public void updateHintsParams(final ArrayList<Integer> ids, final ArrayList<Float> xs, final ArrayList<Float> ys, final ArrayList<Float> zs, ArrayList<Float> rotationAngles, int fov) {
       queueEvent(new Runnable()
       {
           public void run()
           {
               L.d("time", "updateHints");
           }
       });
    }
}
