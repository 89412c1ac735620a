/*
 * Bridges an IntCallback into ProfileViewModel: each value launches a coroutine in viewModelScope
 * that emits ShowProgress with it.
 */
package gartevo.sketchar.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import gartevo.sketchar.base.IntCallback

class ProgressCallback(private val model: ProfileViewModel) : IntCallback {

    override fun onValue(value: Int) {
        model.viewModelScope.launch {
            model.ProgressEmitCoroutine(value)
        }
    }
}
