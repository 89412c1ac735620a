/*
 * Adapts a one-argument function into a LiveData observer that forwards each value.
 */
package gartevo.sketchar.profile

import androidx.lifecycle.Observer

class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?> {

    override fun onChanged(value: Any?) = function(value)

}
