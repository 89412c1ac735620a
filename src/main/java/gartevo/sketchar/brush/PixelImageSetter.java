/*
 * Stores the delivered bitmap as the renderer's pixel image and only afterwards sets the
 * needs-update flag for it.
 */
package gartevo.sketchar.brush;

import android.graphics.Bitmap;

class PixelImageSetter implements BrushRenderer.BitmapConsumer
{
    public PixelImageSetter(BrushRenderer renderer)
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
