/*
 * Draws each frame on the render thread through one of two paths, chosen by the draw mode. In AR
 * mode the ArCoreRenderer draws the frame. In the other modes the main renderer draws the frame,
 * and tracking points from native code are passed to the AR renderer to draw. The main renderer
 * owns the camera and sketch textures, so it is created and sized before those textures are handed
 * to the AR renderer.
 */
package gartevo.sketchar.draw;

import android.content.Context;
import android.opengl.Matrix;
import android.view.SurfaceHolder;

import com.google.ar.core.exceptions.TextureNotSetException;

import gartevo.sketchar.base.DrawSettings;
import gartevo.sketchar.draw.DrawStatics.DrawMode;
import gartevo.sketchar.draw.arcore.ArCoreRenderer;
import gartevo.sketchar.draw.gpu.CVJNINative;
import gartevo.sketchar.draw.gpu.MainRenderer;
import gartevo.sketchar.draw.gpu.MainRendererARCoreSupport;
import gartevo.sketchar.draw.gpu.video.BaseRenderThread;
import gartevo.sketchar.draw.gpu.video.GlUtil;
import gartevo.sketchar.view.L;

public class RenderThread extends BaseRenderThread {
    public MainRendererARCoreSupport mainRenderer;
    public ArCoreRenderer arRenderer;

    private boolean arCoreEngineMode = false;

    private boolean arEngineSupported = false;

    private DrawMode drawMode = DrawMode.NONE;

    public RenderThread(Context context, SurfaceHolder surfaceHolder, long inputSurfaceTextureId, String fileType) {
        super(context, surfaceHolder, inputSurfaceTextureId);
        Matrix.setIdentityM(mIdentityMatrix, 0);

        mainRenderer = new MainRendererARCoreSupport(context);
        // The recording size comes from the main renderer's HD dimensions, and drawForRecord uses
        // it.
        VIDEO_WIDTH = MainRenderer.hdWidth;
        VIDEO_HEIGHT = MainRenderer.hdHeight;

        arRenderer = new ArCoreRenderer(context, arEngineSupported);

    }

    @Override
    protected void draw() {
        GlUtil.checkGlError("draw start");
        try {
            arRenderer.updateCamera(mainRenderer);
            GlUtil.checkGlError("draw updateCamera");

            // The main renderer paints the camera image under the AR frame only when the AR engine
            // is not supported.
            if (arCoreEngineMode) {
                if (!arEngineSupported) {
                    mainRenderer.drawCameraForAr();
                    GlUtil.checkGlError("draw drawCameraForAr");
                }
                arRenderer.onDrawFrame();
                GlUtil.checkGlError("draw onDrawFrame");
            } else {
                mainRenderer.onDrawFrame(null);
                // Points are fetched from native code every frame, and the updated flag is set
                // only when this call returns a non-null list.
                arRenderer.pointsFromCore = CVJNINative.getARCorePoints();
                if (arRenderer.pointsFromCore != null) {
                    for (Float coord : arRenderer.pointsFromCore) {

                    }
                    arRenderer.pointsFromCoreUpdated = true;
                    L.d("pontst", "in java!");
                }
                arRenderer.drawPointsFromCore();
            }
            GlUtil.checkGlError("draw end");
        } catch (TextureNotSetException error) {
            L.d("GpuImagelifecycle", "error:" + error.getMessage());
        }
    }

    @Override
    protected void drawForRecord() {
        mainRenderer.drawCameraForRecord(VIDEO_WIDTH, VIDEO_HEIGHT);
    }

    /** The activity keeps its mode as DrawSettings.DrawMode; the names match DrawStatics'. */
    public void setDrawMode(DrawSettings.DrawMode dm) {
        // valueOf throws IllegalArgumentException if the name is not a constant of
        // DrawStatics.DrawMode.
        setDrawMode(DrawMode.valueOf(dm.name()));
    }

    public void setDrawMode(DrawMode dm) {
        drawMode = dm;
        // Only FLOOR and WALL turn AR on. For example, switching from PAPER to TRIPOD leaves
        // arShouldBeOn false, so nothing is torn down or reopened.
        boolean arShouldBeOn = dm == DrawStatics.DrawMode.FLOOR || dm == DrawMode.WALL;
        if (arCoreEngineMode != arShouldBeOn) {
            arCoreEngineMode = arShouldBeOn;
            if (arShouldBeOn) {
                // Entering AR releases the native tracking core and clears the found-position
                // flag, so the sketch is placed again.
                CVJNINative.teardownCore();
                mainRenderer.sketchPositionOnceFound = false;
            } else {
                // Leaving AR reopens the main renderer's analysis, which feeds the native points
                // drawn in the non-AR path.
                mainRenderer.openAnalyse();
            }
        }
    }

    @Override
    public void surfaceChanged(int width, int height) {
        L.d("GpuImagelifecycle", " R surfaceChanged");
        // The main renderer is resized first, so its sketch and camera textures exist before they
        // are passed to the AR renderer.
        mainRenderer.onSurfaceChanged(null, width, height);
        arRenderer.onSurfaceChanged(width, height, mainRenderer.sketchTex[0], mainRenderer.cameraTexture);
        super.surfaceChanged(width, height);
    }

    @Override
    public void surfaceCreated() {
        super.surfaceCreated();
        // The same order applies on creation: the main renderer builds its camera texture, then
        // the AR renderer receives it.
        mainRenderer.onSurfaceCreated(null, null);
        arRenderer.onSurfaceCreated(mainRenderer.cameraTexture);
        L.d("GpuImagelifecycle", " R surfaceCreated");
    }

}
