package gartevo.sketchar.brush.compose.toppanel

/**
 * A no-op implementation of the () -> Unit function type.
 */
internal val TopPanelNoOpCallback = { }
