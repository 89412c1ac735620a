/*
 * Keeps the two upload dropdown labels as lambdas built once, so each read returns the same
 * instance.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.runtime.Composable

internal object UploadDropdownSingletons {
    val uploadDropdownSet: @Composable () -> Unit = { UploadDropdownSet() }
    val uploadDropdownArtwork: @Composable () -> Unit = { UploadDropdownArtwork() }
}
