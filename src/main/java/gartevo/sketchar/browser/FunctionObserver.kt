/*
 * Adapts a Kotlin function to a LiveData Observer, forwarding each change to it. Equality and hash
 * code follow the wrapped function, so two wrappers around equal functions count as the same
 * observer.
 */
package gartevo.sketchar.browser

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
	override fun onChanged(t: T) {
		function(t)
	}

	override fun getFunctionDelegate(): Function<*> {
		return function
	}

	override fun equals(that: Any?): Boolean {
		return if (that is Observer<*> && that is FunctionAdapter) function == (that as FunctionAdapter).getFunctionDelegate() else false
	}

	override fun hashCode(): Int {
		return function.hashCode()
	}

}
