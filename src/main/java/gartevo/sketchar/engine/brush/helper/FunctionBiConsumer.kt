/*
 * Adapts a two-argument Kotlin lambda to Java's BiConsumer, passing both arguments through
 * unchanged.
 */
package gartevo.sketchar.engine.brush.helper

import java.util.function.BiConsumer

class FunctionBiConsumer(val function: (Any?, Any?) -> Unit) :
    BiConsumer<Any?, Any?> {
    override fun accept(t: Any?, u: Any?) {
        function(t, u)
    }
}
