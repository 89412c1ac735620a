/*
 * After 500 ms, removes the first selected artwork when more than one is selected, dropping only
 * one entry per call.
 */
package gartevo.sketchar.choose.compose

import kotlinx.coroutines.delay

internal suspend fun showImageCoroutine(model: ChooseArtworkViewModel) {
  delay(500)
  if (model.selected.size > 1) {
    val toRemove = model.selected.first().artworkUrl
    model.removeSelectedByUrl(toRemove)
  }
}
