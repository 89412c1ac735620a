/*
 * Turns each delivered tile lease into a mode-0 TileSaveTask posted on the draw thread, so the
 * undo step for the lease is queued there.
 */
package gartevo.sketchar.brush;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.brush.tiles.TileLease;

class TileSaveCallback implements Function1<TileLease, Unit>
{
    public TileSaveCallback(BrushRenderer renderer)
    {
        this.renderer = renderer;
    }

    @Override
    public final Unit invoke(TileLease tileLease)
    {
        renderer.drawThreadHandler.post(
            new TileSaveTask(this, tileLease, 0));
        return null;
    }

    final BrushRenderer renderer;
}
