/*
 * Runnable that runs one of three jobs chosen by mode, casting its two untyped arguments per case.
 * Mode 0 handles a layer clear: holding LayersBlock, it reserves an empty undo slot and requests
 * the previous smudge bitmap. The TileRenderCallback for that request fills the slot later. Mode 1
 * captures the brush canvas for saving with the given Context, and any other mode uploads the
 * bitmap as the thumb texture.
 */
package gartevo.sketchar.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import kotlin.Triple;

public final class LayerTask implements Runnable
{
    public LayerTask(Object p1, Object p2, int mode)
    {
        super();

        this.mode = mode;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public final void run()
    {
    	switch (mode)
    	{
    	case 0:
            ClearLayerCallback callback = (ClearLayerCallback) first;

            String previousSmudgeKey = (String) second;

            synchronized (callback.renderer.LayersBlock)
            {
                Triple<String, RectF, Integer> task = new Triple<>(
                        previousSmudgeKey, callback.bounds, callback.layerId);

                // The slot is queued with a null action first, so its position in the undo order
                // holds while the bitmap loads.
                BrushRenderer.DeferredAction slot = BrushRenderer.enqueueUndoApply(callback.renderer, null);
                callback.renderer.onRenderThreadCallback.loadBitmap(
                        (String) task.getFirst(), new TileRenderCallback(callback.renderer, slot, task));
            }

            break;
    	case 1:
    		BrushViewModel.captureCanvasForSave((BrushViewModel)first, (Context)second);
    		break;
        default:
            BrushRenderer.uploadThumbTexture((BrushRenderer)first, (Bitmap)second);    		
    		break;
    	}
    }

    public final int mode;

    public final Object first;
    public final Object second;
}
