/*
 * Immutable snapshot of the sketchify screen, replaced as a whole on each update. Its defaults
 * describe the initial screen: Original selected, no images, intensity 0.5 and 32 coloring colors.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import gartevo.sketchar.application.BaseApplication

data class SketchifyUiState(
    val selected: PictureStyle = PictureStyle.ORIGINAL,
    // Lesson removed from picker styles
    val styles: List<PictureStyle> =
        PictureStyle.entries.filterNot {
            /**
             * In a non-debug build, both LESSON and COLORING are dropped from the picker.
             */
            it == PictureStyle.LESSON ||
            (it == PictureStyle.COLORING && !BaseApplication.DEBUG) // hide Coloring outside debug
        },
    val thumbnails: Map<PictureStyle, Bitmap> = emptyMap(),
    val preview: Bitmap? = null,
    // Lesson-mode animated picker thumbnails + live preview frames.
    val lessonTileFrames: List<Bitmap> = emptyList(),
    val lessonPreviewFrames: List<Bitmap> = emptyList(),
    val coloringPreviewFrames: List<Bitmap> = emptyList(),
    val faces: List<Bitmap> = emptyList(),
    val selectedFace: Int = 0,
    val loading: Boolean = false,
    val error: Boolean = false,
    val preparing: Boolean = false,
    val intensity: Float = 0.5f,
    val sketchLocked: Boolean = false,
    val coloringColors: Int = 32,
) {
    // Recomputed on each read from selected. It is true only for styles in SLIDER_STYLES, and it
    // drives whether the intensity slider is offered.
    val isSelectedStyleAvailable: Boolean
        get() = SketchifyViewModel.SLIDER_STYLES.contains(selected)
}
