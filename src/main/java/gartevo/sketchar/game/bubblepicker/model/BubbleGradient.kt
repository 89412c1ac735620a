/*
 * Pairs a start color and an end color with a direction constant, which is horizontal by default.
 */
package gartevo.sketchar.game.bubblepicker.model

data class BubbleGradient(val startColor: Int,
                          val endColor: Int,
                          val direction: Int = BubbleGradient.HORIZONTAL) {

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
