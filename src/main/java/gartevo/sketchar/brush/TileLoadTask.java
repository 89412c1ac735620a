/*
 * Background runnable that renders tiles with tracing, passing every constructor value to
 * renderTilesWithTrace with the final flag false. The finally block clears the renderer's
 * tile-write-in-flight marker even if rendering throws, so a failed run cannot leave the marker
 * set. The pending list and live-id set are held by reference, so changes made to them before run
 * are visible here.
 */
package gartevo.sketchar.brush;

import java.util.HashSet;
import java.util.List;

import gartevo.sketchar.brush.tiles.TileGrid;
import gartevo.sketchar.brush.tiles.TileStore;

class TileLoadTask implements Runnable
{
    public TileLoadTask(BrushRenderer renderer, TileStore store, TileGrid plainGrid,
                        List plainPending, HashSet plainLiveLayerIds, int expectedLayerCount,
                        long firstProbeMs, long renderStartedMs)
    {
        this.renderer = renderer;
        this.store = store;
        this.plainGrid = plainGrid;
        this.plainPending = plainPending;
        this.plainLiveLayerIds = plainLiveLayerIds;
        this.expectedLayerCount = expectedLayerCount;
        this.firstProbeMs = firstProbeMs;
        this.renderStartedMs = renderStartedMs;
    }

    @Override
    public final void run()
    {
        try
        {
            renderer.renderTilesWithTrace(store, plainGrid, plainPending, plainLiveLayerIds,
                    expectedLayerCount, firstProbeMs, renderStartedMs, false);
        } finally
        {
            // This must run on both paths; otherwise a thrown exception would keep the renderer
            // treating a write as still running.
            BrushRenderer.clearTileWriteInFlight(renderer);
        }
    }

    final BrushRenderer renderer;

    final TileStore store;

    final TileGrid plainGrid;

    final List plainPending;

    final HashSet plainLiveLayerIds;

    final int expectedLayerCount;

    final long firstProbeMs;

    final long renderStartedMs;
}
