/*
 * Runs one of two steps of loading a tile into a layer, and kind picks the step. With kind 0 it
 * packs the path, the rect and the callback's layer id into a Triple and asks the renderer for a
 * bitmap, handing over a TileRenderCallback. With any other kind it takes that kind of Triple and
 * the loaded Bitmap. It then writes the bitmap into the target layer at the clamped rect, either
 * by drawing into the layer's framebuffer or by a direct sub-image upload. That branch issues GL
 * calls, so it must run on a thread whose GL context is current.
 */
package gartevo.sketchar.brush;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Triple;
import kotlin.jvm.functions.Function1;

import gartevo.sketchar.base.LayerState;
import gartevo.sketchar.brush.utils.GlLayerMerger;

public final class LayerUpdateTask implements Runnable {
    /**
     * 0 selects the bitmap request and every other value selects the tile upload. The fields below
     * are cast to different types in each branch, so a mismatched set throws ClassCastException in
     * run.
     */
    public final int kind;

    public final Function1 function;
    public final Serializable payload;
    public final Parcelable extra;

    public LayerUpdateTask(Function1 function1, Serializable payload, Parcelable extra, int kind) {
        this.kind = kind;
        this.function = function1;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0: {
                RenderCallback callback = (RenderCallback) function;
                String path = (String) payload;
                RectF rect = (RectF) extra;

                // Other code that locks the same object can't step in between creating the undo
                // context and issuing the bitmap request.
                synchronized (callback.renderer.LayersBlock) {
                    BrushRenderer renderer = callback.renderer;
                    // First the path, second the rect, third the layer id, which is the layout the
                    // upload branch reads from its payload.
                    Triple<String, RectF, Integer> data = new Triple<String, RectF, Integer>(path, rect, callback.layerId);
                    BrushRenderer.UndoContext undoContext = BrushRenderer.enqueueUndoApply(callback.renderer, null);
                    renderer.onRenderThreadCallback.requestBitmap((String) data.getFirst(), new TileRenderCallback(renderer, undoContext, data));
                }

                break;
            }
            default: {
                TileRenderCallback callback = (TileRenderCallback) function;
                Triple type = (Triple) payload;
                Bitmap tileBitmap = (Bitmap) extra;

                BrushRenderer renderer = callback.renderer;
                int connection = BrushRenderer.SMUDGE_DEBUG_MODE;
                renderer.getClass();

                // A missing bitmap or rect ends the task before any GL work, and updateAllThumbs
                // stays untouched.
                if (tileBitmap == null) {
                    return;
                }

                tileBitmap.setHasAlpha(true);
                tileBitmap.setPremultiplied(false);

                if (type.getSecond() == null) {
                    return;
                }

                RectF rect = (RectF) type.getSecond();
                // clampToTexture works on this copy, so the Triple's rect stays as it was.
                RectF bounds = new RectF(rect.left, rect.top, rect.right, rect.bottom);

                renderer.clampToTexture(bounds);

                android.opengl.GLES10.glViewport(0, 0, callback.renderer.textureWidth, callback.renderer.textureHeight);

                // Bitmap of the base layer (id -1), used in place of a selected layer
                String underneathBitmapId = null;
                for (LayerState layer : callback.renderer.layerStates) {
                    if (layer.getId() == -1) {
                        underneathBitmapId = layer.getBitmapId();
                    }
                }

                String targetBitmapId = null;
                // Among the layers whose id matches the Triple's third element, the last one
                // decides. A selected layer is sent to the base layer's bitmap, so if layer 3 is
                // selected its tile lands in the id -1 bitmap. With no match the id stays null,
                // which leads to the upload branch.
                for (LayerState layer : callback.renderer.layerStates) {
                    if (layer.getId() == ((Integer) type.getThird()).intValue()) {
                        if (layer.isSelected()) {
                            targetBitmapId = underneathBitmapId;
                            continue;
                        }
                        targetBitmapId = layer.getBitmapId();
                    }
                }

                Integer targetFbo;
                if (targetBitmapId != null) {
                    targetFbo = callback.renderer.textureManager.getFboForBitmap(targetBitmapId);
                } else {
                    targetFbo = null;
                }

                if (targetFbo != null) {
                    // Draw the tile into the layer's framebuffer
                    int[] texId = new int[1];

                    // A throwaway texture with nearest filtering, so the tile's pixels are sampled
                    // without smoothing.
                    android.opengl.GLES20.glGenTextures(1, texId, 0);
                    android.opengl.GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId[0]);
                    android.opengl.GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
                    android.opengl.GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, tileBitmap, 0);
                    android.opengl.GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFbo.intValue());
                    // GL counts rows from the bottom while RectF counts from the top, hence y =
                    // textureHeight - bottom. For example, textureHeight 1024 with bounds 100..300
                    // gives y 724 and height 200.
                    android.opengl.GLES10.glViewport(Math.round(bounds.left), callback.renderer.textureHeight - Math.round(bounds.bottom), Math.round(bounds.width()), Math.round(bounds.height()));
                    GlLayerMerger.drawTexture(texId[0]);
                    // Waits until the draw has executed, then frees the temporary texture and
                    // restores the default framebuffer and the full viewport. Blending is left
                    // enabled afterwards.
                    android.opengl.GLES20.glFinish();
                    android.opengl.GLES20.glDeleteTextures(1, texId, 0);
                    android.opengl.GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    android.opengl.GLES10.glViewport(0, 0, callback.renderer.textureWidth, callback.renderer.textureHeight);
                    android.opengl.GLES20.glEnable(GLES20.GL_BLEND);

                    callback.renderer.mirrorDirtyTiles(targetBitmapId, bounds, "undo", null);
                } else {
                    // No framebuffer: upload the tile straight into the layer texture
                    for (LayerState layer : callback.renderer.layerStates) {
                        // Each matching layer gets the tile through texSubImage2D at the same
                        // bottom-up offset, and a selected layer goes to the base layer's texture.
                        if (layer.getId() == ((Integer) type.getThird()).intValue()) {
                            android.opengl.GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layer.isSelected() ?
                                    callback.renderer.textureManager.acquireTexture(underneathBitmapId) : callback.renderer.textureManager.acquireTexture(layer.getBitmapId()));
                            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, Math.round(bounds.left), callback.renderer.textureHeight - Math.round(bounds.bottom), tileBitmap);
                        }
                    }
                }

                // Set whenever a bitmap and a rect were present, even if no layer matched in the
                // upload branch.
                callback.renderer.updateAllThumbs = true;
                break;
            }
        }
    }
}
