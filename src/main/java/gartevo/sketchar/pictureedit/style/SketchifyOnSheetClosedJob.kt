/*
 * Trims the view model's engine, logging the message of any Throwable instead of letting it
 * propagate.
 */
package gartevo.sketchar.pictureedit.style

import gartevo.sketchar.account.compose.ComposeHelpers

internal fun SketchifyOnSheetClosedJob(model: SketchifyViewModel) {
    try {
        model.getEngine().trim()
    } catch (e: Throwable) {
        ComposeHelpers.logPrefixed("trim failed: ", e.message, "SketchifyViewModel")
    }
}
