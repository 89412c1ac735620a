package gartevo.sketchar.brush.tiles

/**
 * Перевод ячеек канваса из пикселей в нормализованные координаты [-1..1].
 */
object TileGeometry {

    /** Углы ячейки в [-1..1]; null, если ячейка пустая или размеры канваса некорректны. */
    fun writeCellClipQuad(
        out: FloatArray,
        cell: PixelRect,
        canvasWidth: Int,
        canvasHeight: Int
    ): FloatArray? {
        if (out.size < 8 || canvasWidth <= 0 || canvasHeight <= 0 || cell.isEmpty()) return null
        // With canvas width 512, a cell at x=128 with width 128 maps to left -0.5 and right 0.0.
        val left = cell.x * 2f / canvasWidth.toFloat() - 1f
        val right = cell.right * 2f / canvasWidth.toFloat() - 1f
        val top = cell.y * 2f / canvasHeight.toFloat() - 1f
        val bottom = cell.bottom * 2f / canvasHeight.toFloat() - 1f
        // Callers pair texture coordinates with this exact corner order, so it must not change.
        out[0] = right; out[1] = top
        out[2] = left;  out[3] = top
        out[4] = right; out[5] = bottom
        out[6] = left;  out[7] = bottom
        return out
    }

    /** Размер ячейки по X и Y в долях плитки 256×256. */
    fun scaleFromCell(cellWidth: Int, cellHeight: Int): FloatArray =
        floatArrayOf(cellWidth.toFloat() / 256f, cellHeight.toFloat() / 256f)
}
