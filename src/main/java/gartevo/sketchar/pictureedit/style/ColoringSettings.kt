package gartevo.sketchar.pictureedit.style

/**
 * Immutable, so a changed colour count needs a new instance.
 */
class ColoringSettings(
    /** Number of colours currently selected. */
    val colors: Int,
    /** Called with a newly chosen number of colours. */
    val onColors: (Int) -> Unit,
    /** Called when the coloring settings are finished. */
    val onDone: () -> Unit,
)
