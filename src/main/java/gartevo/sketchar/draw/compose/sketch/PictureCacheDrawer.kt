/*
 * Cache-draw block that builds a PictureRecorder for the current draw size. The content is then
 * recorded into the given Picture and handed to onPictureSaved. Width and height are truncated to
 * whole pixels.
 */
package gartevo.sketchar.draw.compose.sketch

import android.graphics.Picture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult

internal class PictureCacheDrawer(
  private val shouldMakePhoto: MutableState<Boolean>,
  private val picture: Picture,
  private val onPictureSaved: (picture: Picture) -> Unit
) : (CacheDrawScope) -> DrawResult {
  override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult {
    // The request flag is reset as soon as the cache block runs, before any recording takes place.
    shouldMakePhoto.value = false

    val width = cacheDrawScope.size.width.toInt()
    val height = cacheDrawScope.size.height.toInt()

    return cacheDrawScope.onDrawWithContent(
      PictureRecorder(
        picture,
        width,
        height,
        onPictureSaved
      )
    )
  }
}
