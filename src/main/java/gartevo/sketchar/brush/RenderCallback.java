/*
 * Serves as a bitmap-id callback: each invoke posts a kind-0 LayerUpdateTask to the renderer's
 * draw-thread handler, carrying this callback, the id and the stored rect.
 */
package gartevo.sketchar.brush;

import android.graphics.RectF;
import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.base.LayerState;

class RenderCallback implements Function1<String, Unit> {
    final RectF $rect;
    final LayerState $selected;
    final BrushRenderer renderer;
    final Integer layerId;

    public RenderCallback(BrushRenderer renderer, LayerState selected, RectF rect) {
        this.renderer = renderer;
        this.$selected = selected;
        this.$rect = rect;

        // The layer id is read once here, so later changes to the LayerState's id don't reach the
        // posted task.
        this.layerId = this.$selected.getId();
    }

    @Override
    public final Unit invoke(String bitmapId) {
        Handler handler = renderer.drawThreadHandler;
        RectF rect = this.$rect;
        handler.post(new LayerUpdateTask(this, bitmapId, rect, 0));

        return null;
    }
}
