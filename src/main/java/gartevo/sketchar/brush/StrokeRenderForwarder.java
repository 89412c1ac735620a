/*
 * Layer compositor that passes every composited result unchanged to the renderer's render-thread
 * callback, including frames, masks, scales and bitmap, doing no work of its own.
 */
package gartevo.sketchar.brush;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.opencv.core.Mat;

class StrokeRenderForwarder implements BrushRenderer.LayerCompositor
{
    public StrokeRenderForwarder(BrushRenderer renderer)
    {
        this.renderer = renderer;
    }

    @Override
    public final void onLayersComposited(
            ArrayList frames, Mat strokeForegroundMap,
            Mat alphaLineMat, float rowScale, float colScale, Bitmap bitmap)
    {
        renderer.onRenderThreadCallback.onLayersComposited(
        	frames, strokeForegroundMap, alphaLineMat, rowScale, colScale, bitmap);
    }

    final BrushRenderer renderer;
}
