/*
 * Two-stage runnable for one tile lease. Mode 0 runs on the draw thread and, under LayersBlock,
 * queues a mode-1 copy of itself as an undo apply, then drains the queue. Mode 1 runs from that
 * queue and applies undoLayerStep for the tile.
 */
package gartevo.sketchar.brush;

import gartevo.sketchar.brush.tiles.TileLease;

public final class TileDispatchTask implements Runnable
{
    public TileDispatchTask(TileDispatchCallback callback, TileLease tile, int mode)
    {
        this.mode = mode;
        owner = callback;
        this.tile = tile;
    }

    @Override
    public final void run()
    {
    	switch (mode)
    	{
    	case 0:
	    	synchronized (owner.renderer.LayersBlock)
	        {
	            BrushRenderer.enqueueUndoApply(owner.renderer, new TileDispatchTask(owner, tile, 1));
	            owner.renderer.drainUndoQueue();
	        }
	        
	        break;
    	default:
    		BrushRenderer.undoLayerStep(owner.renderer, tile);	
	        break;	
    	}
    }

    public final TileDispatchCallback owner;
    public final TileLease tile;

    public final int mode;
}
