package gartevo.sketchar.canvas

import androidx.compose.runtime.internal.StabilityInferred

/** Stateless marker that the drawing navigation creates before it maps an event to a screen. */
@StabilityInferred(parameters = 0)
class ComposeStability
