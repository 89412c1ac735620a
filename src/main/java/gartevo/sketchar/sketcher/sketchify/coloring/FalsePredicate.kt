/*
 * Pair predicate that returns false for every pair of indices.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

private object FalsePredicate : (Int, Int) -> Boolean {
    override fun invoke(i: Int, j: Int): Boolean = false
}
