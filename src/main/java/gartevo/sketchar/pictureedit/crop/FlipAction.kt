/*
 * Mirrors the crop along a screen axis by animating for 500 ms to a frame with the matching flip
 * toggled and the fine angle negated, placed by translateFrame around the image point under the
 * box centre. It is ignored while animating or before a frame and geometry exist.
 */
package gartevo.sketchar.pictureedit.crop

import kotlinx.coroutines.CoroutineScope

internal fun FlipAction(session: CropSession, scope: CoroutineScope, horizontal: Boolean) {

	val frame = session.frame
	val geometry = session.geometry
	if (frame == null || geometry == null || session.isAnimating) return
	val anchor = geometry.mapToImage(frame, frame.box.center)
	// On odd quarter turns the screen axes map to the opposite image axes.
	val angleInverted = horizontal != (frame.quarterTurns % 2 == 1)
	session.animateTo(
		scope,
		durationMs = 500,
		kind = CropOperation.Flip,
		target = geometry.translateFrame(
			frame.copy(
				fineAngle = -frame.fineAngle,
				flipX = if (angleInverted) !frame.flipX else frame.flipX,
				flipY = if (angleInverted) frame.flipY else !frame.flipY,
			),
			anchor,
		),
	)
}
