/*
 * Names the eight grips of the crop frame, and each grip flags which frame edges it moves. A
 * corner grip sets two flags and a side grip sets one.
 */
package gartevo.sketchar.pictureedit.crop

enum class CropHandle(
    val left: Boolean,
    val top: Boolean,
    val right: Boolean,
    val bottom: Boolean,
) {
    Left(left = true, top = false, right = false, bottom = false),
    Top(left = false, top = true, right = false, bottom = false),
    Right(left = false, top = false, right = true, bottom = false),
    Bottom(left = false, top = false, right = false, bottom = true),
    TopLeft(left = true, top = true, right = false, bottom = false),
    TopRight(left = false, top = true, right = true, bottom = false),
    BottomLeft(left = true, top = false, right = false, bottom = true),
    BottomRight(left = false, top = false, right = true, bottom = true),
    ;

    /**
     * True only for the four two-edge grips; Left, for example, has neither top nor bottom set.
     */
    val isCorner: Boolean
        get() = (left || right) && (top || bottom)
}
