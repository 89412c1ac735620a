/*
 * Renderer runnable chosen by mode: mode 0 drains the undo queue, mode 1 leaves thumb mode, and
 * any other mode calls drawBlendQuad and then merges the composite texture into the composite
 * target.
 */
package gartevo.sketchar.brush;

import gartevo.sketchar.brush.utils.GlLayerMerger;

public final class RenderTask implements Runnable
{
    public RenderTask(BrushRenderer renderer, int mode)
    {
        super();
        
        this.mode = mode;
        this.renderer = renderer;
    }

    @Override
    public final void run()
    {
    	switch (mode)
    	{
    	case 0:    		
	        // LayersBlock is the same lock the undo-slot writers hold, so draining here cannot
	        // interleave with a slot being filled.
	        synchronized (renderer.LayersBlock)
	        {
	            renderer.drainUndoQueue();
	        }
	        
	        break;
    	case 1:
    		BrushRenderer.exitThumbMode(renderer);
    		
    		break;
        default:
            GlLayerMerger.drawBlendQuad();
            GlLayerMerger.mergeTextures(
                renderer.textureManager.getCompositeTexture(), renderer.textureManager.getCompositeTarget());
            
            break;
    	}
    }

    public final BrushRenderer renderer;
    
    public final int mode;
}
