/*
 * Holds the image rectangle, texture size, canvas transform and selection data as one value, with
 * every nullable field defaulting to null.
 */
package gartevo.sketchar.brush.state

import android.graphics.Matrix
import androidx.compose.ui.geometry.Offset
import org.opencv.core.Point
import org.opencv.core.Rect

/**
 * copy() is shallow, so a copied state shares the same mutable Matrix unless a new one is passed.
 */
data class AddImageState(
    val imageRect: Rect? = null,
    val textureW: Int? = null,
    val textureH: Int? = null,
    val canvasTransformMatrix: Matrix = Matrix(),
    val isLayer : SelectionKind = SelectionKind.LAYER,
    val selectionPoints: List<Offset>? = null,
    val selectionImageCoord: List<Point>? = null,
    val selectionState : SelectionPhase = SelectionPhase.NONE,
    val lassoShape : SelectionShape = SelectionShape.FREE,
    // Counts the selections made, so each new selection has its own identity.
    val selectionId: Int = 0
)
