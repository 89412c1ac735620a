/*
 * Draw-thread runnable with two jobs chosen by mode; its untyped fields are cast differently in
 * each case. Mode 0 finishes a smudge restore by placing a mode-1 LayerUpdateTask for the loaded
 * bitmap into a reserved undo slot, then draining the undo queue. Any other mode starts a restore:
 * it reserves a slot with no action and asks the render-thread callback to load the previous
 * smudge bitmap. The TileRenderCallback for that load later posts mode 0. Both paths hold
 * LayersBlock.
 */
package gartevo.sketchar.brush;

import android.graphics.Bitmap;
import android.graphics.RectF;

import kotlin.Triple;
import kotlin.jvm.functions.Function1;

public final class DispatchTask implements Runnable
{
    public DispatchTask(Function1 p1, Object p2, Object p3, Object p4, int mode)
    {
        super();
        
        this.mode = mode;
        this.callback = p1;
        this.first = p2;
        this.second = p3;
        this.third = p4;
    }

    @Override
    public final void run()
    {
    	switch (mode)
    	{
    	case 0:
            // Mode 0 expects a TileRenderCallback, a DeferredAction, a Triple and a Bitmap, in
            // that order; other types throw ClassCastException.
            TileRenderCallback callback = (TileRenderCallback)(this.callback);

            BrushRenderer.DeferredAction slot = (BrushRenderer.DeferredAction) (this.first);
            Triple<String, RectF, Integer> step = (Triple<String, RectF, Integer>) (this.second);
            Bitmap bitmap = (Bitmap) (this.third);

            // The slot is filled and the queue drained under one lock, so no other holder of
            // LayersBlock sees the slot change partway through a drain.
            synchronized (callback.renderer.LayersBlock)
            {
                slot.action = new LayerUpdateTask(callback, step, bitmap, 1);
                callback.renderer.drainUndoQueue();
            }
            
            break;
    	default:
    		SmudgeLayerCallback smudgeCallback = (SmudgeLayerCallback)(this.callback);
            
            String previousSmudgeKey = (String) (this.first);
            RectF boundForClear = (RectF) (this.second);
            Integer layerId = (Integer) (this.third);

            synchronized (smudgeCallback.renderer.LayersBlock)
            {
            	Triple<String, RectF, Integer> task = new Triple<>(previousSmudgeKey, boundForClear, layerId);
    	        
    	        // Reserving the slot now, with a null action, fixes its place in the undo queue
    	        // before the bitmap has loaded.
    	        BrushRenderer.DeferredAction smudgeSlot = BrushRenderer.enqueueUndoApply(smudgeCallback.renderer, null);
    	        
    	        smudgeCallback.renderer.onRenderThreadCallback.loadBitmap(
    	        	(String) task.getFirst(), new TileRenderCallback(smudgeCallback.renderer, smudgeSlot, task));
            }

            break;
    	}
    }

    public final Function1 callback;

    public final Object first;
    public final Object second;
    public final Object third;

    public final int mode;
}
