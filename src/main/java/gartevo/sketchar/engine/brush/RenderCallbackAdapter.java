/*
 * SavedLayersListener that passes only the layer states list on to the renderer's
 * onRenderThreadCallback.onPointsSaved. It ignores the drawing and mask Mats, both floats and the
 * bitmap.
 */
package gartevo.sketchar.engine.brush;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.opencv.core.Mat;

class RenderCallbackAdapter implements BrushRenderer.SavedLayersListener {
    final private BrushRenderer renderer;

    public RenderCallbackAdapter(BrushRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onSaved(ArrayList layerStates, Mat drawing, Mat mask, float f, float f2, Bitmap bitmap) {
        this.renderer.onRenderThreadCallback.onPointsSaved(layerStates);

    }
}
