/*
 * Packs two booleans into a Pair, in argument order, unchanged.
 */
package gartevo.sketchar.main.banner

class BooleanPairCombiner {
    fun combine(a: Boolean, b: Boolean) : Pair<Boolean, Boolean> {
        return Pair(a, b)
    }
}
