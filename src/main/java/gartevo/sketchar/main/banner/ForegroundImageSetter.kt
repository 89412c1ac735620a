/*
 * Preload callback that stores the decoded bitmap as the small banner's foreground icon in
 * BannerController.
 */
package gartevo.sketchar.main.banner

import androidx.compose.ui.graphics.ImageBitmap

object ForegroundImageSetter : Function1<ImageBitmap, Unit> {
    override fun invoke(bitmap: ImageBitmap): Unit = run {
        BannerController.smallBannerForeground.value = bitmap
    }
}
