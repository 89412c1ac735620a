/*
 * Closes the ratio sheet if it is open, and otherwise calls onCancel.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.runtime.MutableState

internal fun RatioSheetDismiss(onCancel: () -> Unit, ratioSheet: MutableState<Boolean>) { if (ratioSheet.value) { ratioSheet.value = false } else onCancel() }
