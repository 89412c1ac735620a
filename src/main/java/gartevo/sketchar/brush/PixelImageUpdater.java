/*
 * On each ready bitmap, replaces the renderer's pixel image with it and marks the pixel image as
 * needing an update.
 */
package gartevo.sketchar.brush;

import android.graphics.Bitmap;

class PixelImageUpdater implements BrushRenderer.BitmapConsumer
{
    public PixelImageUpdater(BrushRenderer renderer)
    {
        this.renderer = renderer;
    }

    @Override
    public final void onBitmapReady(Bitmap result)
    {
        renderer.setPixelImage(result);
        renderer.setNeedToUpdatePixel(true);
    }

    final BrushRenderer renderer;
}
