/*
 * Preload callback that stores the decoded bitmap as the small banner's background in
 * BannerController.
 */
package gartevo.sketchar.main.banner

import androidx.compose.ui.graphics.ImageBitmap

object BackgroundImageSetter : Function1<ImageBitmap, Unit> {
    override fun invoke(bitmap: ImageBitmap): Unit = run {
        BannerController.smallBannerBackground.value = bitmap
    }
}
