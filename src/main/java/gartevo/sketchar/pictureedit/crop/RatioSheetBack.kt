/*
 * Unless animating, a press clears a locked ratio, or opens the ratio sheet when none is locked.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.runtime.MutableState

internal fun RatioSheetBack(session: CropSession, ratioSheet: MutableState<Boolean>) {
	if (session.isAnimating) return
	if (session.lockedRatio != null) {
		session.lockedRatio = null
	} else {
		ratioSheet.value = true
	}
}
