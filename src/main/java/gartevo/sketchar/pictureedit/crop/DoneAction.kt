/*
 * Acts only once the session has both a frame and geometry. It converts them to a crop and hands
 * onDone that crop with the frame's rotation, flips and locked ratio.
 */
package gartevo.sketchar.pictureedit.crop

internal fun DoneAction(
	session: CropSession,
	onDone: (CropState, SketchCrop) -> Unit,
) {
	val frame = session.frame
	val geometry = session.geometry
	if (frame == null || geometry == null) return
	val crop = geometry.toSketchCrop(frame)
	onDone(
		CropState(
			crop = crop,
			fineAngle = frame.fineAngle,
			quarterTurns = frame.quarterTurns,
			flipX = frame.flipX,
			flipY = frame.flipY,
			lockedRatio = session.lockedRatio,
		),
		geometry.toSketchCrop(frame),
	)
}
