/*
 * Turns the crop a quarter turn unless animating or missing a frame or geometry. The box is
 * refitted to the swapped aspect, the scale is multiplied by the new width over the old height,
 * and translateFrame places the frame around the image point under the old box centre.
 */
package gartevo.sketchar.pictureedit.crop

import kotlinx.coroutines.CoroutineScope

internal fun RotateAction(session: CropSession, scope: CoroutineScope) {
	val frame = session.frame
	val geometry = session.geometry
	if (frame == null || geometry == null || session.isAnimating) return
	// A quarter turn swaps the locked aspect ratio.
	session.lockedRatio = session.lockedRatio?.let { 1f / it }
	val anchor = geometry.mapToImage(frame, frame.box.center)
	val rotated = geometry.fitAspectRect(frame.box.height / frame.box.width)
	session.animateTo(
		scope,
		with(geometry) {
			translateFrame(
				frame.copy(
					box = rotated,
					scale = frame.scale * (rotated.width / frame.box.height),
					quarterTurns = (frame.quarterTurns + 1) % 4
				),
				anchor,
			)
		},
		durationMs = 250,
		kind = CropOperation.Turn
	)
}
