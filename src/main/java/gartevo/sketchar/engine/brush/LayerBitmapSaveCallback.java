/*
 * Takes the result of loading one layer's bitmap and records it in the renderer's
 * savedDrawingLayers map under that layer's id.
 */
package gartevo.sketchar.engine.brush;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.base.LayerState;
import gartevo.sketchar.base.TimberLogger;

// Collects loaded layer bitmaps; requests a frame load once all layers but one are present
class LayerBitmapSaveCallback implements Function1<Object, Unit> {
    final BrushRenderer renderer;
    final LayerState layerState;

    public LayerBitmapSaveCallback(BrushRenderer renderer, LayerState layerState) {
        this.renderer = renderer;
        this.layerState = layerState;
    }

    @Override
    public final Unit invoke(Object obj) {
        Bitmap loaded = (Bitmap) obj;
        // Locking the renderer makes the size check, the put and the flag update one step when
        // callbacks arrive from several threads.
        synchronized (this.renderer) {
            // Stores nothing once the map holds layerStates.size() - 1 entries; with 4 layer
            // states, at most 3 bitmaps are kept.
            if (this.renderer.savedDrawingLayers.size() < this.renderer.layerStates.size() - 1) {
                if (loaded != null) {
                    this.renderer.savedDrawingLayers.put(this.layerState.getId(), loaded);

                    // Only the put that brings the count to exactly size - 1 sets shouldLoadFrame.
                    // A repeated id replaces its entry without growing the map, so it cannot
                    // trigger this.
                    if (this.renderer.savedDrawingLayers.size() == this.renderer.layerStates.size() - 1) {
                        this.renderer.shouldLoadFrame = true;
                    }
                } else {
                    // A null bitmap is logged and sets frameOnceLoaded instead of being stored.
                    TimberLogger.logWarning("onLoadToFile", "loadToTexture failed because no file, maybe first time");
                    this.renderer.frameOnceLoaded = true;
                }
            }
        }
        return null;
    }

}
