package gartevo.sketchar.pictureedit.crop

import kotlinx.coroutines.CoroutineScope

internal fun RefitAction(session: CropSession, scope: CoroutineScope) {

	val geometry = session.geometry
	if (geometry == null || session.isAnimating) return
	// Clears ratio lock and manual zoom so the default frame applies unconstrained.
	session.lockedRatio = null
	session.isManuallyZoomed = false
	session.animateTo(
		scope,
		target = geometry.defaultFrame(),
		durationMillis = 250,
		operation = CropOperation.Refit,
	)
}
