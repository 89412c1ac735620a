/*
 * Posted to the draw thread by LayerBitmapIdCallback. Under the renderer's LayersBlock lock, it
 * packs the bitmap id, bounds and layer id into a Triple. It then asks onRenderThreadCallback to
 * resolve the id, handing it a StepBitmapCallback to receive the bitmap.
 */
package gartevo.sketchar.engine.brush;

import kotlin.Triple;

public final class StepLoadTask implements Runnable {
    public final String bitmapId;
    public final LayerBitmapIdCallback callback;

    public StepLoadTask(LayerBitmapIdCallback layerBitmapIdCallback, String str) {
        this.callback = layerBitmapIdCallback;
        this.bitmapId = str;
    }

    @Override
    public final void run() {
        synchronized (this.callback.renderer.LayersBlock) {
            BrushRenderer renderer = this.callback.renderer;
            Triple step = new Triple(this.bitmapId, this.callback.bounds, this.callback.layerId);
            renderer.onRenderThreadCallback.onStringRequested((String) step.getFirst(), new StepBitmapCallback(renderer, step));
        }
    }
}
