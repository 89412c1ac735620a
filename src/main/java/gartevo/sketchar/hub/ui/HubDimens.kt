package gartevo.sketchar.hub.ui

import androidx.compose.ui.unit.dp

/** Widest the hub's blocks grow on large screens; wider screens centre them. */
val maxHubWidth = 1200.dp
