package gartevo.sketchar.pictureedit.style

import gartevo.sketchar.navigation.NavAction

/**
 * Locked users only reach the paywall. Otherwise a null prepareDraw result navigates nowhere.
 */
internal suspend fun SketchifySheetDrawContinuation(
    locked: Boolean,
    sketchify: SketchifyViewModel,
    onNavigationEvent: suspend (NavAction) -> Unit,
    onScreen: Boolean
) {
    if (locked) {
        // Paywall entry is 2 when a sketch id exists, otherwise 1.
        val entry = if (sketchify.hasSketchId()) 2 else 1
        onNavigationEvent(NavAction.Paywall(entry))
        return
    }
    sketchify.prepareDraw(onScreen)?.let {
        onNavigationEvent(NavAction.Project(it))
    }
}
