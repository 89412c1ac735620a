/*
 * Composable column content that passes every argument unchanged to StylePanel, holding no state
 * of its own and adding no layout.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Unlike StyleSheetWrapper, it takes no show, crop or dismiss parameters, so it covers only the
 * panel body.
 */
@Composable
private fun ColumnScope.StyleSheetContent(
  preview: Any?,
  thumbnails: Map<PictureStyle, Any>,
  styles: List<PictureStyle>,
  selected: PictureStyle,
  onStyleSelect: (PictureStyle) -> Unit,
  onDrawWithAr: () -> Unit,
  onDrawOnCanvas: () -> Unit,
  preparing: Boolean,
  faces: List<Bitmap>,
  selectedFace: Int,
  onFaceSelect: (Int) -> Unit,
  sliderOpen: Boolean,
  intensity: Float,
  onIntensityChange: (Float) -> Unit,
  drawLocked: Boolean,
  coloring: ColoringState,
) {
  // Each of the sixteen parameters is forwarded by name, so this signature stays aligned with
  // StylePanel's.
  StylePanel(
    preview = preview,
    thumbnails = thumbnails,
    styles = styles,
    selected = selected,
    onStyleSelect = onStyleSelect,
    onDrawWithAr = onDrawWithAr,
    onDrawOnCanvas = onDrawOnCanvas,
    preparing = preparing,
    faces = faces,
    selectedFace = selectedFace,
    onFaceSelect = onFaceSelect,
    sliderOpen = sliderOpen,
    intensity = intensity,
    onIntensityChange = onIntensityChange,
    drawLocked = drawLocked,
    coloring = coloring,
  )
}
