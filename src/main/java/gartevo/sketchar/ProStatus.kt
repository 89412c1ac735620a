package gartevo.sketchar

import kotlinx.coroutines.flow.StateFlow

/** Whether the user is pro: NavigationHelper's boughtState (set by purchase.Products), read-only. */
object ProStatus {
    val isPro: StateFlow<Boolean> get() = boughtState
}
