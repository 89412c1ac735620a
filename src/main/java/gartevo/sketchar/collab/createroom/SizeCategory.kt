/*
 * Small, medium and large canvas size tiers, each with a string resource label.
 */
package gartevo.sketchar.collab.createroom

import gartevo.sketchar.R

enum class SizeCategory(val labelResId: Int) {
    SMALL(R.string.canvas_size_small),
    MEDIUM(R.string.canvas_size_medium),
    LARGE(R.string.canvas_size_large)
}
