/*
 * Receives a bitmap id string and posts a StepLoadTask to the renderer's draw thread handler. The
 * task carries this layer's id and the bounds rectangle captured when the callback was built.
 */
package gartevo.sketchar.engine.brush;

import android.graphics.RectF;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.base.LayerState;

class LayerBitmapIdCallback implements Function1<Object, Unit> {
    final Integer layerId;
    final LayerState layerState;
    final RectF bounds;
    final BrushRenderer renderer;

    public LayerBitmapIdCallback(BrushRenderer renderer, LayerState layerState) {
        this.renderer = renderer;
        this.layerState = layerState;
        this.layerId = this.layerState.getId();
        // Holds the same RectF object as boundForClear, so changes made to that object's fields
        // are seen here. Reassigning boundForClear later is not seen.
        this.bounds = renderer.boundForClear;

    }

    @Override
    public final Unit invoke(Object obj) {
        this.renderer.drawThreadHandler.post(new StepLoadTask(this, (String) obj));

        return null;
    }
}
