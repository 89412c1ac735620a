/*
 * Collects loaded layer bitmaps into the renderer's savedDrawingLayers map and signals completion
 * once it holds states.size() - 1 entries. With 4 states, the third stored bitmap sets
 * shouldLoadFrame. A null bitmap logs a warning and sets frameOnceLoaded instead. The whole body
 * is synchronized on the renderer, so concurrent callbacks see a consistent count.
 */
package gartevo.sketchar.brush;

import android.graphics.Bitmap;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.base.LayerState;
import gartevo.sketchar.base.TimberLogger;

class SavedLayerCallback implements Function1<Bitmap, Unit>
{
    public SavedLayerCallback(BrushRenderer renderer, ArrayList states,
                              LayerState layerState)
    {
        this.renderer = renderer;
        this.states = states;
        this.layerState = layerState;
    }

    @Override
    public final Unit invoke(Bitmap bitmap)
    {
        synchronized (renderer) 
        {
            // After the target count is reached, later callbacks change nothing; a repeated layer
            // id replaces its bitmap without increasing the size.
            if (renderer.savedDrawingLayers.size() < states.size() - 1)
            {
                if (bitmap != null)
                {
                    renderer.savedDrawingLayers.put(layerState.getId(), bitmap);

                    if (renderer.savedDrawingLayers.size()
                            == states.size() - 1)
                    {
                        renderer.shouldLoadFrame = true;
                    }
                } else
                {
                    TimberLogger.logWarning("onLoadToFile",
                            "loadToTexture failed because no file, maybe first time");

                    // A missing file does not add an entry, so this path alone never sets
                    // shouldLoadFrame.
                    renderer.frameOnceLoaded = true;
                }
            }
        }
        return null;
    }

    final BrushRenderer renderer;
    final ArrayList states;
    final LayerState layerState;
}
