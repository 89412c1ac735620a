package gartevo.sketchar.pictureedit.crop

internal fun DoneAction(
	session: CropSession,
	onDone: (CropState, SketchCrop) -> Unit,
) {
	val frame = session.frame
	val geometry = session.geometry
	// Until both frame and geometry exist this does nothing and onDone is skipped.
	if (frame == null || geometry == null) return
	val crop = geometry.toSketchCrop(frame)
	onDone(
		CropState(
			crop = crop,
			angle = frame.fineAngle,
			quarterTurns = frame.quarterTurns,
			mirrorX = frame.isFlipX,
			mirrorY = frame.isFlipY,
			lockedRatio = session.lockedRatio,
		),
		geometry.toSketchCrop(frame),
	)
}
