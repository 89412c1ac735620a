package gartevo.sketchar.account

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.response.auth.AuthData

class AuthIdMapCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be AuthData; emits true when no user is signed in.
        val data = value as AuthData
        // A missing id or the placeholder id -1 means there is no signed-in user
        downstream.emit(data.id == null || data.id == -1L)
    }
}
