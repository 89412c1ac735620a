/*
 * Groups four named constants: three integer counts and one fraction.
 */
package gartevo.sketchar.brush.tiles

object TileBudget {
    const val MINIMUM_USABLE_LAYERS = 3
    const val HARD_LAYER_CEILING = 30
    const val FIXED_RENDER_SURFACES = 10
    const val BUDGET_FRACTION = 0.25
}
