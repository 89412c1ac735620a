/*
 * Carries a bundle of arguments, the drawing mode, and an initiator id that defaults to 0.
 */
package gartevo.sketchar.base

import android.os.Bundle

data class DrawingNavigationEvent(
    val bundle: Bundle,
    val activityType: DrawingStartBuilder.DrawingMode,
    private val initiatorId: Int = 0
)
