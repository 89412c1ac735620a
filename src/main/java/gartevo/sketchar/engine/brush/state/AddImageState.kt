package gartevo.sketchar.engine.brush.state

import android.graphics.Matrix

/**
 * Состояние импортируемого отражения или в квадратах(Layer).
 * @param imageRect Класс отражения в opencv.
 * @param textureW Ширина текстуры.
 * @param textureH Высота текстуры.
 */
data class AddImageState(

    private val imageRect: org.opencv.core.Rect ?= null,
    private val textureW: Int ?= null,
    private val textureH: Int ?= null,
    private val canvasTransformMatrix: Matrix =Matrix(),
    private val isLayer: LayerKind = LayerKind.LAYER,
    private val selectionPoints: List<androidx.compose.ui.geometry.Offset>?=null,
    private val selectionImageCoord: List<org.opencv.core.Point> ?= null,
    val selectionState: SelectionState = SelectionState.NONE,
)
