/*
 * Discards an in-progress stroke on the GL thread. It sets the viewport to the full texture size
 * and calls GlLayerMerger.drawBlendQuad with the stroke, stroke-mask and stroke-copy framebuffers
 * bound in turn. It then records the end bound and marks the current layer for a rebuild. A
 * non-null cancelled bound is clamped to the texture and becomes that end bound; null means the
 * whole canvas.
 */
package gartevo.sketchar.brush;

import android.graphics.RectF;
import android.opengl.GLES10;
import android.opengl.GLES20;

import gartevo.sketchar.account.compose.ComposeHelpers;
import gartevo.sketchar.brush.utils.GlLayerMerger;

class StrokeCancelTask implements Runnable
{
    public StrokeCancelTask(BrushRenderer renderer,
                            RectF cancelledBound) 
    {
        this.renderer = renderer;
        this.cancelledBound = cancelledBound;
    }

    @Override
    public final void run()
    {
        // The viewport must cover the texture, not the screen, so that the draws reach every pixel
        // of the texture-sized framebuffers.
        GLES10.glViewport(0, 0, renderer.textureWidth, renderer.textureHeight);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderer.textureManager.getStrokeFramebuffer()); 
        GlLayerMerger.drawBlendQuad();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderer.textureManager.getStrokeMaskFramebuffer()); 
        GlLayerMerger.drawBlendQuad();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderer.textureManager.getStrokeCopyFramebuffer()); 
        GlLayerMerger.drawBlendQuad();

        RectF clampBounds = null;
        if (cancelledBound != null)
        {
            clampBounds = cancelledBound;
            renderer.clampToTexture(clampBounds);
        }
        // The end bound is set before the rebuild flags, so code reading those flags finds the
        // matching bound.
        BrushRenderer.setStrokeEndBound(renderer, clampBounds);
        BrushRenderer.setStrokeJustEnded(renderer);
        BrushRenderer.setCurrentLayerNeedsRebuild(renderer);
        BrushRenderer.setCurrentLayerRebuildWholeCanvas(renderer);

        StringBuilder builder = new StringBuilder("stroke buffers cleared, rebuild layer and cells in ");
        // Logs the clamped bound in short form, or "whole canvas" when no bound was given.
        ComposeHelpers.logAppended(BrushRenderer.getStrokeEndBound(renderer) != null
                ? BrushRenderer.getStrokeEndBound(renderer).toShortString() : "whole canvas", "StrokeCancel", builder);
    }

    final RectF cancelledBound;

    final BrushRenderer renderer;
}
