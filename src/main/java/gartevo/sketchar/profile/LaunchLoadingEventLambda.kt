/*
 * Adapts emitLoadingEventAction to a no-argument callback, where each call launches it in
 * viewModelScope and returns without waiting.
 */
package gartevo.sketchar.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LaunchLoadingEventLambda(
    private val model: ProfileViewModel
) : () -> Unit {
    override fun invoke() {
        model.viewModelScope.launch {
            emitLoadingEventAction(model)
        }
    }
}
