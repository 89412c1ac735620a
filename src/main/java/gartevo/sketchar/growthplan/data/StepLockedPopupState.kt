/*
 * Immutable popup state; only visibility and color must be given, the rest default.
 */
package gartevo.sketchar.growthplan.data

import androidx.compose.ui.graphics.Color

data class StepLockedPopupState(
    val visibility: Boolean,
    val color: Color,
    val unlocked: Boolean = false,
    val price: String = "",
    val padding: Int = 100
)
