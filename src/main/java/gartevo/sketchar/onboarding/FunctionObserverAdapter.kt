/*
 * Wraps a Kotlin function as an androidx Observer that forwards each value to it. Equality and
 * hashing delegate to the function, so two adapters around the same singleton object compare
 * equal.
 */
package gartevo.sketchar.onboarding

import androidx.lifecycle.Observer

class FunctionObserverAdapter<T>(
    private val function: (T) -> Unit,
) : Observer<T> {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is FunctionObserverAdapter<*>) {
            function == other.function
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
