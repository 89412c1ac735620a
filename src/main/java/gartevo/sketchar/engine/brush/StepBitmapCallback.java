/*
 * Receives the bitmap loaded for a step. It posts a StepTextureUploadTask to the renderer's draw
 * thread with that bitmap and the step triple of bitmap id, bounds and layer id.
 */
package gartevo.sketchar.engine.brush;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.Triple;

class StepBitmapCallback implements Function1<Object, Unit> {
    final Triple step;
    final BrushRenderer renderer;

    public StepBitmapCallback(BrushRenderer renderer, Triple step) {
        this.renderer = renderer;
        this.step = step;
    }

    @Override
    public final Unit invoke(Object obj) {

        this.renderer.drawThreadHandler.post(new StepTextureUploadTask(this, (Bitmap) obj));

        return null;
    }
}
