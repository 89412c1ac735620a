/*
 * Applies a new rotation value to the current frame, skipping it when there is no frame or an
 * animation is running.
 */
package gartevo.sketchar.pictureedit.crop

internal class CropScaleChangeHandler(
    private val session: CropSession,
    private val geometry: CropGeometry,
) : (Float) -> Unit {
    override fun invoke(newRotation: Float) {
        val frame = session.frame
        if (frame != null && !session.isAnimating) {
            session.frame = geometry.rotateFrame(frame, newRotation, session.manuallyZoomed)
        }
    }
}
