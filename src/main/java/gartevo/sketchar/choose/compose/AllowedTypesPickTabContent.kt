/*
 * Composable tab body that forwards all of its arguments unchanged to
 * ComposeGalleryPicker.photoPicker and adds no state of its own.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable

/**
 * Picker tab content for the given [allowedTypes].
 */
@Composable
internal fun AllowedTypesPickTabContent(
    allowedTypes: String,
    selectedIds: List<Long>,
    onToggle: (Long) -> Unit,
    refreshTick: Int,
    onGoToHub: () -> Unit
) {
    // The arguments are passed by name, so reordering this function's parameters cannot swap them.
    ComposeGalleryPicker.photoPicker(
        allowedTypes = allowedTypes,
        selectedIds = selectedIds,
        onToggle = onToggle,
        refreshTick = refreshTick,
        onGoToHub = onGoToHub)
}
