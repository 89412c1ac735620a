/*
 * Sets the GL viewport to the renderer's texture size, then binds each of the three framebuffers
 * the texture manager reports as current (main, smooth and sum) and draws a blended quad into
 * each.
 */
package gartevo.sketchar.engine.brush;

import android.opengl.GLES10;
import android.opengl.GLES20;

import gartevo.sketchar.engine.brush.utils.GlBrushRenderer;

class ClearFramebuffersTask implements Runnable {
    final BrushRenderer renderer;

    public ClearFramebuffersTask(BrushRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        GLES10.glViewport(0, 0, renderer.textureWidth , renderer.textureHeight);
        // Each bind comes just before its draw, so every quad lands in the framebuffer bound right
        // above it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderer.textureManager.getCurrentFBO());
        GlBrushRenderer.drawBlendedQuad();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderer.textureManager.getCurrentFBOSmooth());
        GlBrushRenderer.drawBlendedQuad();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderer.textureManager.getCurrentFBOSum());
        GlBrushRenderer.drawBlendedQuad();
    }
}
