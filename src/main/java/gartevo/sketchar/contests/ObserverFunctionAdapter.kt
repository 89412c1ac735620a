/*
 * Lets a plain function act as a LiveData Observer, calling it with each changed value.
 */
package gartevo.sketchar.contests

import androidx.lifecycle.Observer

internal class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        return function(it)
    }
}
