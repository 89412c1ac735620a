/*
 * Holds a 2D affine map x' = a·x + b·y + tx, y' = c·x + d·y + ty. It can be inverted, applied to
 * points with the translation or to vectors without it, and exported as a row-major 3x3 matrix.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.ui.geometry.Offset

data class CropAffine(
	val a: Float,
	val b: Float,
	val c: Float,
	val d: Float,
	val tx: Float,
	val ty: Float,
) {
	fun withTranslation(tx: Float, ty: Float) = copy(tx = tx, ty = ty)

	fun invert(): CropAffine {
		// A zero determinant gives infinite or NaN entries from the float divisions below.
		val det = a * d - b * c
		val ia = d / det
		val ib = -b / det
		val ic = -c / det
		val id = a / det
		return CropAffine(
			a = ia,
			b = ib,
			c = ic,
			d = id,
			tx = -(ia * tx + ib * ty),
			ty = -(ic * tx + id * ty),
		)
	}

	/** Maps a point, translation included; same as [transformPoint]. */
	operator fun invoke(point: Offset): Offset = transformPoint(point)

	fun transformPoint(vector: Offset): Offset = Offset(
		x = a * vector.x + b * vector.y + tx,
		y = c * vector.x + d * vector.y + ty,
	)

	fun transformVector(vector: Offset): Offset = Offset(
		x = a * vector.x + b * vector.y,
		y = c * vector.x + d * vector.y,
	)

	// Row-major 3x3 matrix.
	fun toArray() = floatArrayOf(
		a,
		b,
		tx,
		c,
		d,
		ty,
		0f,
		0f,
		1f,
	)
}
