/*
 * GL runnable that merges a layer's texture into the layer target. It chooses a merge style from
 * two flags, checked in order: useMatrix selects mergeEraser, else useSecond selects
 * mergeInsideAlpha, else plain mergeTextures. If both flags are true, useMatrix wins.
 */
package gartevo.sketchar.brush;

import android.graphics.Matrix;

import gartevo.sketchar.brush.utils.GlLayerMerger;

public final class TextureDrawTask implements Runnable
{
    public TextureDrawTask(BrushRenderer renderer, boolean t, Integer layerId, boolean eraserMask)
    {
        super();

        this.renderer = renderer;
        useMatrix = t;
        this.layerId = layerId;
        useSecond = eraserMask;
    }

    @Override
    public final void run()
    {
        if (useMatrix)
        {
            // A new android.graphics.Matrix is the identity, so the eraser merge applies no
            // transform.
            GlLayerMerger.mergeEraser(
                    layerId, renderer.textureManager.getLayerTarget(), new Matrix());

        } else if (useSecond)
        {
            GlLayerMerger.mergeInsideAlpha(
                    layerId, renderer.textureManager.getLayerTarget());

        } else
        {
            GlLayerMerger.mergeTextures(
                    layerId, renderer.textureManager.getLayerTarget());

        }
    }

    public final BrushRenderer renderer;

    public final boolean useMatrix;
    public final Integer layerId;
    public final boolean useSecond;
}
