/*
 * Receives the loaded bitmap for one smudge-restore step and posts a mode-0 DispatchTask to the
 * draw thread. That task fills the reserved undo slot with a LayerUpdateTask and drains the undo
 * queue. A null bitmap is forwarded as is.
 */
package gartevo.sketchar.brush;

import android.graphics.Bitmap;
import android.graphics.RectF;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class TileRenderCallback implements Function1<Bitmap, Unit>
{
    public TileRenderCallback(BrushRenderer renderer, BrushRenderer.DeferredAction slot,
                              Triple<String, RectF, Integer> step)
    {
        this.renderer = renderer;
        this.slot = slot;
        this.step = step;
    }

    @Override
    public final Unit invoke(Bitmap bitmap)
    {
        renderer.drawThreadHandler.post(
                new DispatchTask(this, slot, step, bitmap, 0));
        return null;
    }

    final BrushRenderer renderer;
    final BrushRenderer.DeferredAction slot;
    final Triple<String, RectF, Integer> step;
}
