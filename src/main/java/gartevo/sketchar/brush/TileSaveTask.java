/*
 * Two-stage runnable for a saved tile lease. Mode 0, under LayersBlock, queues a mode-1 copy of
 * itself as an undo apply and drains the queue. Mode 1 runs from that queue and applies
 * undoLayerStep for the tile.
 */
package gartevo.sketchar.brush;

import gartevo.sketchar.brush.tiles.TileLease;

public final class TileSaveTask implements Runnable
{
    public TileSaveTask(TileSaveCallback callback, TileLease tile, int mode)
    {
        this.mode = mode;
        owner = callback;
        this.tile = tile;
    }

    @Override
    public final void run()
    {
    	switch(mode)
    	{
    	case 0:
	    	synchronized (owner.renderer.LayersBlock)
	        {
	            BrushRenderer.enqueueUndoApply(owner.renderer, new TileSaveTask(owner, tile, 1));
	            owner.renderer.drainUndoQueue();
	        }
	        
	        break;
    	default:
    		BrushRenderer.undoLayerStep(owner.renderer, tile);
	        break;	
    	}
    }

    public final int mode;
    public final TileSaveCallback owner;
    public final TileLease tile;
}
