/*
 * Turns each delivered tile lease into a mode-0 TileDispatchTask on the draw thread, so the tile's
 * undo step is queued there and not on the caller's thread.
 */
package gartevo.sketchar.brush;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.brush.tiles.TileLease;

class TileDispatchCallback implements Function1<TileLease, Unit>
{
    public TileDispatchCallback(BrushRenderer renderer)
    {
        this.renderer = renderer;
    }

    @Override
    public final Unit invoke(TileLease tileLease)
    {
        renderer.drawThreadHandler.post(
            new TileDispatchTask(this, tileLease, 0));
        return null;
    }

    final BrushRenderer renderer;
}
