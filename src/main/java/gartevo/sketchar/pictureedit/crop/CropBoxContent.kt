/*
 * Lays out the crop editor inside a constraints box. It subtracts the safe-drawing insets and the
 * toolbar height from the box size, builds a geometry from the image and that space, and pushes it
 * into the session. It then draws the overlay above the toolbar in a column. The toolbar callbacks
 * are small action objects that share the session and coroutine scope. While the ratio-sheet flag
 * is set, it also builds aspect ratios oriented to the current rotation and shows the ratio menu.
 */
package gartevo.sketchar.pictureedit.crop

import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R

/**
 * Holds the source image, the session, the callbacks and the shared ratio-sheet flag; invoke takes
 * the enclosing box scope to read its pixel constraints.
 */
internal class CropBoxContent(
    private val image: Bitmap,
    private val session: CropSession,
    private val onCancel: () -> Unit,
    private val displayImage: Bitmap,
    private val previewLook: CropPreviewLook,
    private val scope: CoroutineScope,
    private val onDone: (CropState, SketchCrop?) -> Unit,
    private val ratioSheet: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        val density = LocalDensity.current
        val direction = LocalLayoutDirection.current
        val insets = WindowInsets.safeDrawing
        // Width left after the left and right safe insets, in pixels; those two sides depend on
        // layout direction, so the direction is passed.
        val availableWidth = boxScope.constraints.maxWidth.toFloat() - insets.getLeft(
            density,
            direction
        ) - insets.getRight(
            density,
            direction
        )
        // Height also loses the toolbar height, converted from dp to pixels with the current
        // density, so the overlay is sized to the space above the toolbar.
        val availableHeight = boxScope.constraints.maxHeight.toFloat() - insets.getTop(density) - insets.getBottom(density) - with(
            density
        ) {
            CropScreen.getToolbarHeight().toPx()
        }
        val widthPx = image.width
        val heightPx = image.height
        // The geometry is rebuilt only when the space, image size or density changes, and each
        // rebuild is also pushed into the session so the session matches what is drawn; sizes are
        // clamped to at least 1 px in case the insets exceed the box.
        val geometry = remember(availableWidth, availableHeight, widthPx, heightPx, density) {
            CropScreen.createCropState(
                image,
                maxOf(1f, availableWidth),
                maxOf(1f, availableHeight),
                density
            ).also { session.replaceGeometry(it) }
        }
        // The frame is read once here for the reset test below.
        val currentFrame = session.frame
        val renderConstraints = Size(availableWidth, availableHeight)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(insets)
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Companion.Center,
            ) {
                CropScreen.cropOverlay(
                    session,
                    geometry,
                    displayImage,
                    image,
                    renderConstraints,
                    previewLook,
                    scope
                )
            }
            // Reset is offered once the frame differs from the untouched full-image state
            val isZoomed = currentFrame != null && (
                session.lockedRatio != null ||
                    currentFrame.quarterTurns != 0 ||
                    !(abs(currentFrame.fineAngle) < 0.001f) ||
                    currentFrame.flipX ||
                    currentFrame.flipY ||
                    !geometry.toSketchCrop(currentFrame).isWhole()
                )
            // Reset is enabled by isZoomed, and the ratio button reflects whether a ratio is
            // locked.
            CropScreen.toolbar(
                isZoomed,
                session.lockedRatio != null,
                onCancel,
                DoneAction(session, onDone),
                RotateAction(session, scope),
                FlipAction(session, scope),
                RefitAction(session, scope),
                RatioSheetBack(session, ratioSheet)
            )
        }
        if (ratioSheet.value) {
            val g = session.geometry
            val f = session.frame
            // Ratios need both the geometry and the frame, so the sheet is skipped until the
            // session has them.
            if (g == null || f == null) return
            // An odd number of quarter turns swaps the visible width and height
            val quarterTurned = f.quarterTurns % 2 == 1
            val isWideerContent = g.imageWidth > g.imageHeight
            val ratios = buildList {
                // After an odd quarter turn the image's width/height ratio is inverted, so
                // "original" matches the shape as shown.
                val originalRatio =
                    if (quarterTurned) 1 / (g.imageWidth / g.imageHeight) else (g.imageWidth / g.imageHeight)
                // Landscape ratios are offered when the visible shape is wide; for example, a wide
                // image turned once shows as tall, so the comparison is false and portrait ratios
                // such as 3:4 are listed.
                val regularArList =
                    if (isWideerContent != quarterTurned) listOf(3 to 2, 5 to 3, 4 to 3, 5 to 4, 7 to 5, 16 to 9)
                    else listOf(2 to 3, 3 to 4, 3 to 5, 4 to 5, 5 to 7, 9 to 16)
                // Each pair becomes a label such as "16:9" and its width/height value, 16/9 ≈
                // 1.78.
                val pairs = regularArList.map { (w, h) ->
                    RatioOption("$w:$h", w.toFloat() / h)
                }
                addAll(pairs)
                // Original and square are appended after the fixed ratios.
                add(
                    RatioOption(
                        stringResource(R.string.sketcher_original_button_title),
                        originalRatio
                    )
                )
                add(RatioOption(stringResource(R.string.canvas_size_square), 1f))
            }
            // RatioSelect gets the geometry and frame read above; the dismiss action is remembered
            // so the same object survives recomposition.
            CropScreen.aspectRatioMenu(
                ratios = ratios,
                RatioSelect(
                    session,
                    scope,
                    g,
                    f,
                    ratioSheet
                ),
                onDismiss = remember { RatioSheetHide(ratioSheet) },
            )
        }
    }
}
