/*
 * Receives the previous smudge key for a layer clear and posts a mode-0 LayerTask to the draw
 * thread. That task reserves an undo slot and loads the key's bitmap.
 */
package gartevo.sketchar.brush;

import android.graphics.RectF;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.base.LayerState;

class ClearLayerCallback implements Function1<String, Unit>
{
    public ClearLayerCallback(BrushRenderer renderer, LayerState layerState)
    {
        this.renderer = renderer;
        this.layerState = layerState;
        layerId = layerState.getId();
        // Stores the RectF reference current at construction; a later reassignment of
        // renderer.boundForClear does not reach this callback.
        bounds = renderer.boundForClear;
    }

    @Override
    public final Unit invoke(String previousSmudgeKey)
    {
        renderer.drawThreadHandler.post(
                new LayerTask(this, previousSmudgeKey, 0));
        
        return null;
    }

    final BrushRenderer renderer;

    final LayerState layerState;

    final Integer layerId;

    final RectF bounds;
}
