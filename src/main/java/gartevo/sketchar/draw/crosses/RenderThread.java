/*
 * Draws each frame through two renderers, MainRenderer and ArCoreRenderer, inside the loop that
 * BaseRenderThread provides. draw switches between an AR path and a plain camera path, and
 * drawForRecord draws only the camera background for recording. The surface callbacks forward to
 * both renderers with MainRenderer first, because ArCoreRenderer is handed textures that
 * MainRenderer owns.
 */
package gartevo.sketchar.draw.crosses;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.SurfaceHolder;

import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.draw.gpu.video.BaseRenderThread;

public class RenderThread extends BaseRenderThread {
    ArCoreRenderer arRenderer;
    MainRenderer mainRenderer;
    private boolean arCoreEngineMode = false;
    private boolean arEngineSupported = false;
    public RenderThread(Context context, SurfaceHolder surfaceHolder, long recordingStartTime, String sketchPath, boolean cameraAvailable,
                        boolean forCrosses, boolean supportAr) {
        super(context, surfaceHolder, recordingStartTime);
        Matrix.setIdentityM(mIdentityMatrix, 0);
        arEngineSupported = supportAr;
        VIDEO_HEIGHT = gartevo.sketchar.draw.gpu.MainRenderer.hdHeight;
        VIDEO_WIDTH = gartevo.sketchar.draw.gpu.MainRenderer.hdWidth;
        mainRenderer = new MainRenderer(context, sketchPath, cameraAvailable, true, supportAr);
        arRenderer = new ArCoreRenderer(context, sketchPath, supportAr);
    }
    @Override
    protected void draw() {
        // updateCamera runs every frame in both modes. When the AR engine is unsupported,
        // MainRenderer draws the camera from engineFrame before the AR pass. Outside AR mode, the
        // native point list is fetched after the main frame and stored for ArCoreRenderer.
        arRenderer.updateCamera(mainRenderer);
        if(arCoreEngineMode)
        {
            if(!arEngineSupported)
            {
                mainRenderer.drawCameraForAr(arRenderer.engineFrame);
            }
            arRenderer.onDrawFrame();
        }
        else {
            mainRenderer.onDrawFrame(null);
            arRenderer.pointsFromCore = CVJNINative.getARCorePoints();
        }
    }

    @Override
    protected void drawForRecord() {
        // The viewport is set to the recording surface's own size before the background is drawn.
        GLES20.glViewport(0, 0, mInputWindowSurface.getWidth(), mInputWindowSurface.getHeight());
        if(!arEngineSupported) mainRenderer.drawCamera();
        else arRenderer.mArEngineBackgroundRenderer.draw(arRenderer.engineFrame);
    }

    void setArCoreEngineMode(boolean enabled)
    {
        arCoreEngineMode = enabled;
    }

    @Override
    public void surfaceChanged(int width, int height) {
        // The context must be a DrawCrossesActivity, or the cast throws ClassCastException.
        mainRenderer.onSurfaceChanged(null, width, height, ((DrawCrossesActivity)mainRenderer.mContext).width, ((DrawCrossesActivity)mainRenderer.mContext).height);
        arRenderer.onSurfaceChanged(width, height, mainRenderer.sketchTex[0]);
        super.surfaceChanged(width, height);
    }

    @Override
    public void surfaceCreated() {
        // super runs first, then MainRenderer, whose cameraTexture is then handed to
        // ArCoreRenderer.
        super.surfaceCreated();
        mainRenderer.onSurfaceCreated(null, null);
        arRenderer.onSurfaceCreated(mainRenderer.cameraTexture);

    }
}
