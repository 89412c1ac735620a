/*
 * Bitmap consumer that makes each delivered bitmap the renderer's pixel image, then raises the
 * flag saying that pixel image needs updating.
 */
package gartevo.sketchar.brush;

import android.graphics.Bitmap;

class PixelImageRefresher implements BrushRenderer.BitmapConsumer
{
    public PixelImageRefresher(BrushRenderer renderer)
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
