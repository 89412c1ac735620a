/*
 * Receives the previous smudge key and posts a non-zero-mode DispatchTask to the draw thread,
 * together with the clear bounds and layer id captured at construction. That task reserves an undo
 * slot and loads the smudge bitmap.
 */
package gartevo.sketchar.brush;

import android.graphics.RectF;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class SmudgeLayerCallback implements Function1<String, Unit>
{
    public SmudgeLayerCallback(BrushRenderer renderer, RectF boundForClear,
                               Integer layerId)
    {
        this.renderer = renderer;
        bounds = boundForClear;
        this.layerId = layerId;
    }

    @Override
    public final Unit invoke(String previousSmudgeKey)
    {
        renderer.drawThreadHandler.post(
                new DispatchTask(this, previousSmudgeKey, bounds, layerId, 1));
        
        return null;
    }

    final BrushRenderer renderer;
    final RectF bounds;
    final Integer layerId;
}
