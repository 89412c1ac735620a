package gartevo.sketchar.hub.ui

import androidx.compose.ui.unit.dp

/** Widest the hub's blocks grow on large screens; wider screens centre them. */
val maxHubWidth = 1200.dp

/** Widest a hub shortcut card (projects, 3D models) grows; it follows the hub's block width. */
val maxHubShortcutWidth = maxHubWidth

/** Widest one of the two create tiles grows: twice the 165dp design width the tiles scale from. */
val hubButtonMaxWidth = 330.dp
