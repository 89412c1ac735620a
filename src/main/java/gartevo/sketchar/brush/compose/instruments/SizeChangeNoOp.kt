package gartevo.sketchar.brush.compose.instruments

import androidx.compose.ui.unit.IntSize

/**
 * Callback that ignores the value it receives.
 */
private val SizeChangeNoOp: (IntSize) -> Unit = { _ -> }
