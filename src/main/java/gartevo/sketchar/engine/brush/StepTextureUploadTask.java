/*
 * Writes a step bitmap into a layer texture on the draw thread. It marks the bitmap as having
 * non-premultiplied alpha and clamps a copy of the step bounds through the renderer. It then finds
 * the layer whose id matches the step's layer id. If that layer is selected, the pixels go into
 * the texture of the layer with id -1; otherwise they go into the layer's own texture. After the
 * write it blocks on glFinish and sets updateAllThumbs.
 */
package gartevo.sketchar.engine.brush;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import gartevo.sketchar.base.LayerState;
import gartevo.sketchar.base.TimberLogger;

class StepTextureUploadTask implements Runnable {
    final private Bitmap bitmap;
    final StepBitmapCallback stepCallback;

    public StepTextureUploadTask(StepBitmapCallback stepCallback, Bitmap bitmap) {
        this.stepCallback = stepCallback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        // A null bitmap, or a step with no bounds, skips the upload and leaves updateAllThumbs
        // unchanged.
        if (bitmap != null) {
            bitmap.setHasAlpha(true);
            this.bitmap.setPremultiplied(false);
            if (this.stepCallback.step.getSecond() != null) {
                RectF originalBounds = (RectF) stepCallback.step.getSecond();
                // The copy stops clampRect from altering the RectF held in the step, which is the
                // renderer's boundForClear object.
                RectF bounds = new RectF(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                int i = BrushRenderer.LAYERS_MAX;
                stepCallback.renderer.clampRect(bounds);

                GLES10.glViewport(0,0, stepCallback.renderer.textureWidth, stepCallback.renderer.textureHeight);
                // the layer with id -1 holds the saved layer's bitmap
                String bitmapIdToWrite = null;
                // If several layers have id -1, the last one wins; if none does, bitmapIdToWrite
                // stays null.
                for (LayerState layer: stepCallback.renderer.layerStates) {
                    if (layer.getId() == -1) {
                        bitmapIdToWrite = layer.getBitmapId();
                    }
                }

                for (LayerState layer: stepCallback.renderer.layerStates) {
                    if (layer.getId() == ((Integer) stepCallback.step.getThird()).intValue()) {

                        if (layer.isSelected()) {
                            TimberLogger.logDebug("undobug", "loadStepToTexture target layerId=" + layer.getId() + " selected=true → write savedLayer bitmapId=" + bitmapIdToWrite);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, stepCallback.renderer.textureManager.acquireTexture(bitmapIdToWrite));
                        } else {
                            TimberLogger.logDebug("undobug", "loadStepToTexture target layerId=" + layer.getId() + " selected=false → write own bitmapId=" + layer.getBitmapId());
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, stepCallback.renderer.textureManager.acquireTexture(layer.getBitmapId()));
                        }

                        // Flips the y axis to GL's bottom-left origin: with texture height 1024
                        // and bounds bottom 300, the y offset is 724. The bitmap is written at its
                        // own size from that corner.
                        GLUtils.texSubImage2D(
                                GLES20.GL_TEXTURE_2D, 0, Math.round(bounds.left),
                                stepCallback.renderer.textureHeight - Math.round(bounds.bottom),
                                bitmap);

                        // Blocks until the upload has finished before updateAllThumbs is raised.
                        GLES20.glFinish();
                        TimberLogger.logDebug("undobug", "loadStepToTexture texSubImage2D + glFinish DONE");
                    }

                }

                stepCallback.renderer.updateAllThumbs = true;
            }

        }
    }
}
