/*
 * Reports whether the sheet is shown: true for every VrBannerState except INVISIBLE.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.runtime.MutableState

internal class VrCodeSheetVisibleCheck(private val state: MutableState<VrBannerState>) : () -> Boolean {
    override fun invoke(): Boolean {
        return state.value != VrBannerState.INVISIBLE
    }
}
