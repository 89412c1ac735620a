package gartevo.sketchar.pictureedit.crop

/** Preview state of the crop screen: the active touch target, the touched handle and whether the ratio sheet is open. */
data class CropPreviewLook(
    val touch: TouchTarget = TouchTarget.None,
    val handle: CropHandle? = null,
    val ratioSheet: Boolean = false,
)
