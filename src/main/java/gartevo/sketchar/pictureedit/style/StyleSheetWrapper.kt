/*
 * The public composable entry for the style sheet, which forwards all nineteen arguments unchanged
 * to StyleDialog, including show, onDismiss and onCrop.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.d2

/**
 * The parameters are those of StyleSheetContent plus show, onDismiss and onCrop, which StyleDialog
 * receives alongside the panel arguments.
 */
@Composable
fun StyleSheetWrapper(
  show: d2<Boolean>,
  onDismiss: () -> Unit,
  preview: Any?,
  thumbnails: Map<PictureStyle, Any>,
  styles: List<PictureStyle>,
  selected: PictureStyle,
  onStyleSelect: (PictureStyle) -> Unit,
  preparing: Boolean,
  onCrop: () -> Unit,
  onDrawWithAr: () -> Unit,
  onDrawOnCanvas: () -> Unit,
  faces: List<Bitmap>,
  selectedFace: Int,
  onFaceSelect: (Int) -> Unit,
  sliderOpen: Boolean,
  intensity: Float,
  onIntensityChange: (Float) -> Unit,
  drawLocked: Boolean,
  coloring: ColoringState,
) {
  // No argument is transformed or defaulted here, so callers get StyleDialog's behavior directly.
  StyleDialog(
    show = show,
    onDismiss = onDismiss,
    preview = preview,
    thumbnails = thumbnails,
    styles = styles,
    selected = selected,
    onStyleSelect = onStyleSelect,
    preparing = preparing,
    onCrop = onCrop,
    onDrawWithAr = onDrawWithAr,
    onDrawOnCanvas = onDrawOnCanvas,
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
