/*
 * Holds everything the section screen renders, with defaults for the state before loading
 * finishes.
 */
package gartevo.sketchar.sketches

data class SketchSectionState(
    val title: String = "",
    val subtitle: String = "",
    val files: List<SketchFile> = emptyList(),
    val isLocked: Boolean = false,
    val isLoading: Boolean = false,
    val isProcessing: Boolean = false
)
