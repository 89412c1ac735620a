/*
 * Hosts the non-ARCore renderer in a GLSurfaceView. The view creates that renderer in tripod mode
 * and requests an OpenGL ES 3 context with RGBA 8888 color, 16-bit depth and 8-bit stencil. It
 * then draws continuously. Both pause and surface destruction call the renderer's finish.
 */
package gartevo.sketchar.draw.arcore_notsupported

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.SurfaceHolder
import gartevo.sketchar.draw.DrawBaseActivity
import gartevo.sketchar.draw.gpu.video.DrawRecordVideoHelper
import gartevo.sketchar.view.L

class SimpleView(context: Context?) : GLSurfaceView(context) {

    var mainRenderer: MainRendererARCoreNotSupported

    init {
        L.d("GpuImagelifecycle", "MainView constructor");

        mainRenderer = MainRendererARCoreNotSupported(context);
        mainRenderer.setTripodMode(true);

        // Releases the GL context on pause so surface creation reruns on resume.
        preserveEGLContextOnPause = false;
        setEGLContextClientVersion(3);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        super.setRenderer(mainRenderer);
        super.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    override fun onPause() {
        L.d("GpuImagelifecycle", "MainView onPause");
        super.onPause();

        // Runs after super.onPause has paused the GL thread, so the camera is closed and the
        // texture released while no frame is being drawn.
        mainRenderer.finish();

        if ((context as DrawBaseActivity).recordVideoHelper != null) {
            val mRecordVideoHelper: DrawRecordVideoHelper? = (context as DrawBaseActivity).recordVideoHelper

        }
    }


    override fun surfaceDestroyed(holder: SurfaceHolder) {
        L.d("GpuImagelifecycle", "MainView surfaceDestroyed");
        // Releases the camera and texture before the base class tears down the surface.
        mainRenderer.finish();
        super.surfaceDestroyed(holder)
    }


}
