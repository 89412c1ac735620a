/*
 * Callback that adds the given source as a phone-gallery artwork, passing type UP and 1L as fixed
 * arguments.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.choose.ChooseArtworkActivity

class SourceSelectedAction(
  private val model: ChooseArtworkViewModel,
  private val source: String
) : () -> Unit {
  override operator fun invoke() {
    model.addArtworkDefaults(source, ChooseArtworkActivity.TYPE_FROM_PHONEGALLERY, "UP", 1L)
  }
}
