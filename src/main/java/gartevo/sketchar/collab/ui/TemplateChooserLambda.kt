/*
 * Calls CollabPicker with the stored callbacks and the given composer each time it is invoked,
 * passing its saved change flags.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class TemplateChooserLambda(
    private val onPhotoAsRefClick: () -> Unit,
    private val onProjectBasedClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit
{
    override fun invoke(composer: Composer, changedFlags: Int) {
        CollabPicker(
            onPhotoAsRefClick,
            onProjectBasedClick,
            onDismiss,
            composer,
            updateChangedFlags(
                changed or 1
            )
        )
    }
}
