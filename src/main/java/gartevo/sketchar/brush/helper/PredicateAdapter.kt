/*
 * Wraps a Kotlin (Any?) -> Boolean lambda as a java.util.function.Predicate, so it can be passed
 * wherever Java expects one.
 */
package gartevo.sketchar.brush.helper

import java.util.function.Predicate
import gartevo.sketchar.purchase.PaywallFragment

class PredicateAdapter(
    val function: (Any?) -> Boolean,
    val kind: Int
) : Predicate<Any?> {

    override fun test(value: Any?) =
        when (kind) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            3 -> function(value)
            4 -> function(value)
            5 -> function(value)
            6 -> function(value)
            7 -> function(value)
            else -> {
                PaywallFragment.Companion
                function(value)
            }
        }
}
