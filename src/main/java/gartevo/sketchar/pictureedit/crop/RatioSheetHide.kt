/*
 * Closes the ratio sheet by clearing its shown flag.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.runtime.MutableState

internal fun RatioSheetHide(ratioSheet: MutableState<Boolean>) { ratioSheet.value = false }
