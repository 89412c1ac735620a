/*
 * Unless animating or lacking geometry, unlocks the ratio, clears manual zoom and animates back to
 * the default frame over 250 ms.
 */
package gartevo.sketchar.pictureedit.crop

import kotlinx.coroutines.CoroutineScope

internal fun RefitAction(session: CropSession, scope: CoroutineScope) {

	val geometry = session.geometry
	if (geometry == null || session.isAnimating) return
	session.lockedRatio = null
	session.manuallyZoomed = false
	session.animateTo(
		scope,
		target = geometry.defaultFrame(),
		durationMs = 250,
		kind = CropOperation.Refit,
	)
}
