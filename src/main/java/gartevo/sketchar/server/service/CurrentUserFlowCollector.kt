/*
 * Fetches the current user from the view model's repository and emits that response, unchanged,
 * into the LiveData scope it is given.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.response.auth.AuthResponse

internal class CurrentUserFlowCollector(private val viewModel: MainViewModel) : suspend (LiveDataScope<AuthResponse>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<AuthResponse>) {
        val response = viewModel.repository.getCurrentUser()
        scope.emit(response)
    }
}
