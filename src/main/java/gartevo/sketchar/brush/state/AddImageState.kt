package gartevo.sketchar.brush.state

import android.graphics.Matrix
import androidx.compose.ui.geometry.Offset
import org.opencv.core.d
import org.opencv.core.f

/**
 * copy() shares the same Matrix instance, so mutating it changes every copy; the default is a
 * fresh identity Matrix.
 */
data class AddImageState(
    val imageRect: f? = null,
    val textureW: Int? = null,
    val textureH: Int? = null,
    val canvasTransformMatrix: Matrix = Matrix(),
    val isLayer : SelectionKind = SelectionKind.LAYER,
    val selectionPoints: List<Offset>? = null,
    val selectionImageCoord: List<d>? = null,
    val selectionState : SelectionPhase = SelectionPhase.NONE,
    val lassoShape : SelectionShape = SelectionShape.FREE
)
