/*
 * Supplies the Landscapist plugin block for image loads, registering one ThumbnailPlugin.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntSize
import com.skydoves.landscapist.components.ImagePluginComponent
import com.skydoves.landscapist.placeholder.thumbnail.ThumbnailPlugin

internal object ImageLoaderPluginsLambda {
  /**
   * Unary plus adds the plugin to the ImagePluginComponent. The plugin first requests a 30×30
   * pixel thumbnail as a quick placeholder before the full image.
   */
  val plugins: @Composable ImagePluginComponent.() -> Unit = {
    +ThumbnailPlugin(
        IntSize(
            width = 30,
            height = 30,
        ),
      )
  }
}
