/*
 * Recomputes the selected image's outline and lasso after a per-side resize. The render
 * rectangle's corners are stretched by the four resize factors. The original and stretched
 * outlines then pass through the same canvas, image-rect and zoom/rotate/offset transform, and the
 * matrix fitted between them updates rectState, is reported through onNewLassoResizeMatrix and
 * moves the selection points. Nothing happens while state.imageRect is null.
 */
package gartevo.sketchar.brush.compose.add

import android.graphics.Matrix
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import gartevo.sketchar.brush.state.AddImageState

internal fun matrixResizeCoroutine(
    transform: MutableState<SelectionTransform>,
    matrix: Matrix,
    mTransform: Matrix,
    imageRectTransform: Matrix,
    scaleTransformMatrix: Matrix,
    resizeMatrix: Matrix,
    state: AddImageState,
    corners: FloatArray,
    renderRect: FloatArray,
    scaledCorners: FloatArray,
    notScaledRectState: FloatArray,
    scaledRectState: FloatArray,
    rectState: MutableState<FloatArray>,
    onNewLassoResizeMatrix: (Matrix) -> Unit,
    lassoPointsAfterMove: MutableState<List<Offset>>
) {
    val imgTransform = transform.value
    // The matrices are reset first because the later pre- and post-concatenations would otherwise
    // build on the previous call's result.
    matrix.reset()
    mTransform.reset()
    imageRectTransform.reset()
    scaleTransformMatrix.reset()
    resizeMatrix.reset()

    val originRect = state.imageRect
    if (originRect != null) {
        val originBox = floatArrayOf(
            originRect.x.toFloat(), originRect.y.toFloat(),
            (originRect.x + originRect.width).toFloat(), originRect.y.toFloat(),
            (originRect.x + originRect.width).toFloat(), (originRect.y + originRect.height).toFloat(),
            originRect.x.toFloat(), (originRect.y + originRect.height).toFloat()
        )

        // renderRect holds 8 points, with edge midpoints in 0-7 and corners in 8-15 stored as
        // top-left, bottom-left, top-right, bottom-right; this reorders the corners clockwise for
        // scaleCorners.
        corners[0] = renderRect[8]   // leftTop x
        corners[1] = renderRect[9]   // leftTop y
        corners[2] = renderRect[12]  // rightTop x
        corners[3] = renderRect[13]  // rightTop y
        corners[4] = renderRect[14]  // rightBottom x
        corners[5] = renderRect[15]  // rightBottom y
        corners[6] = renderRect[10]  // leftBottom x
        corners[7] = renderRect[11]  // leftBottom y

        scaleCorners(
            imgTransform.resizeLeft,
            imgTransform.resizeRight,
            imgTransform.resizeTop,
            imgTransform.resizeBottom,
            corners
        ).copyInto(scaledCorners, 0, 0, 8)

        // Rebuilds the same 16-float layout as renderRect from the stretched corners, so both
        // outlines can be mapped and compared point for point.
        val newRectArr = FloatArray(16)
        newRectArr[8]  = scaledCorners[0] // leftTop x
        newRectArr[9]  = scaledCorners[1] // leftTop y
        newRectArr[12] = scaledCorners[2] // rightTop x
        newRectArr[13] = scaledCorners[3] // rightTop y
        newRectArr[14] = scaledCorners[4] // rightBottom x
        newRectArr[15] = scaledCorners[5] // rightBottom y
        newRectArr[10] = scaledCorners[6] // leftBottom x
        newRectArr[11] = scaledCorners[7] // leftBottom y

        // Midpoints are recomputed from the stretched corners; for example, top-left (0,0) and
        // top-right (120,0) give a top center of (60,0).
        newRectArr[0] = (scaledCorners[0] + scaledCorners[2]) / 2 //top center x
        newRectArr[1] = (scaledCorners[1] + scaledCorners[3]) / 2 //top center y

        newRectArr[2] = (scaledCorners[0] + scaledCorners[6]) / 2 //left center x
        newRectArr[3] = (scaledCorners[1] + scaledCorners[7]) / 2 //left center y

        newRectArr[4] = (scaledCorners[6] + scaledCorners[4]) / 2 //bottom center x
        newRectArr[5] = (scaledCorners[7] + scaledCorners[5]) / 2 //bottom center y

        newRectArr[6] = (scaledCorners[2] + scaledCorners[4]) / 2 //right center x
        newRectArr[7] = (scaledCorners[3] + scaledCorners[5]) / 2 //right center y

        scaleTransformMatrix.setPolyToPoly(corners, 0, scaledCorners, 0, 4)

        imageRectTransform.setPolyToPoly(corners, 0, originBox, 0, 4)

        // Because the rotation and zoom are added as pre-operations, a point is first scaled by
        // zoom, then rotated by angle, then shifted by the offset times zoom.
        mTransform.setTranslate(
            -imgTransform.offset.x * imgTransform.zoom,
            -imgTransform.offset.y * imgTransform.zoom
        )
        mTransform.preRotate(imgTransform.angle)
        mTransform.preScale(
            imgTransform.zoom,
            imgTransform.zoom
        )

        // The composite applies imageRectTransform first, then the canvas transform, then
        // mTransform.
        matrix.set(state.canvasTransformMatrix)
        matrix.preConcat(imageRectTransform)
        matrix.postConcat(mTransform)

        // NonScaledPoints 계산: matrix 적용
        matrix.mapPoints(notScaledRectState, renderRect)
        matrix.mapPoints(scaledRectState, newRectArr)

        try {
            // With a count of 4, only the first 8 floats are used, so the resize is fitted from
            // the four edge midpoints rather than the corners.
            resizeMatrix.setPolyToPoly(notScaledRectState, 0, scaledRectState, 0, 4)
        }catch (e: Exception){
            Log.e("PolyToPolyError", "Error creating resize matrix: ${e.message}")
        }

        // resizeMatrix 적용 후 rectState 갱신
        matrix.postConcat(resizeMatrix)
        // Writes into the array already held by rectState instead of assigning a new one.
        matrix.mapPoints(rectState.value, renderRect)

        // mTransform에 resizeMatrix를 합친 변환을 onNewLassoResizeMatrix로 전달
        val resizeEndMatrix = Matrix(mTransform).apply {
            postConcat(resizeMatrix)
        }

        onNewLassoResizeMatrix(resizeEndMatrix)

        // 리사이즈 변환을 selectionPoints에 적용
        val points = state.selectionPoints
        if (points != null) {
            // Flattens the Offsets into x,y pairs for mapPoints; an empty list gives an empty
            // result.
            val pointCoords = FloatArray(points.size * 2)
            val transformedCoords = FloatArray(points.size * 2)
            points.forEachIndexed { index, offset ->
                pointCoords[index * 2] = offset.x
                pointCoords[index * 2 + 1] = offset.y
            }
            // resizeEndMatrix를 이용하여 포인트를 변환
            resizeEndMatrix.mapPoints(transformedCoords, pointCoords)
            val updatedPoints = transformedCoords.toList()
                .chunked(2)
                .map { androidx.compose.ui.geometry.Offset(it[0], it[1]) }
            lassoPointsAfterMove.value = updatedPoints
        }
    }
}

/**
 * Moves each side of the corner quad [x0, y0, x1, y1, x2, y2, x3, y3]
 * (top-left, top-right, bottom-right, bottom-left) outward by its scale factor.
 */
fun scaleCorners(
    scaleLeft: Float,
    scaleRight: Float,
    scaleTop: Float,
    scaleBottom: Float,
    corners: FloatArray
): FloatArray {
    val r = corners.copyOf()
    // Width and height come from top-left to top-right and from top-left to bottom-left before any
    // side moves, so every factor scales the original size.
    val width = r[2] - r[0]
    val height = r[7] - r[1]

    // A factor of 1 leaves a side alone; for example, with width 100, scaleLeft 1.2 moves both
    // left corners 20 to the left, while 0.8 moves them 20 to the right.
    if (scaleLeft != 1f) {
        val dx = (scaleLeft - 1) * width
        r[0] -= dx
        r[6] -= dx
    }

    if (scaleRight != 1f) {
        val dx = (scaleRight - 1) * width
        r[2] += dx
        r[4] += dx
    }

    if (scaleTop != 1f) {
        val dy = (scaleTop - 1) * height
        r[1] -= dy
        r[3] -= dy
    }

    if (scaleBottom != 1f) {
        val dy = (scaleBottom - 1) * height
        r[7] += dy
        r[5] += dy
    }

    return r
}
