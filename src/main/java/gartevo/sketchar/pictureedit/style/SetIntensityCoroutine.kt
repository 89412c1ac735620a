/*
 * Renders the selected style's preview at its current strength, and renders again if the strength
 * changed mid-render while the style stays selected.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import kotlinx.coroutines.flow.update

private suspend fun SketchifyViewModel.setIntensityCoroutine(
  style: PictureStyle,
  source: Bitmap,
) {
  var target = strengthFor(style)
  var result = renderSource(source, style, 1024, target)
  // Example: a render at 0.4 finishes after the slider has moved to 0.7; the 0.4 result is shown,
  // then a 0.7 render starts.
  while (result != null && mutableState.value.selected == style) {
    previewJob?.cancel()
    mutableState.update { it.copy(preview = result) }
    // render again if the intensity changed while the last render was running
    if (strengthFor(style) == target) return
    target = strengthFor(style)
    result = renderSource(source, style, 1024, target)
  }
}
