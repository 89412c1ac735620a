package gartevo.sketchar

import kotlinx.coroutines.flow.StateFlow

/** The pro state as screens read it: NavigationHelper's boughtState (set by purchase.Products), read-only. */
object PurchaseState {
    val boughtState: StateFlow<Boolean> get() = gartevo.sketchar.boughtState
    val isPurchased: StateFlow<Boolean> get() = gartevo.sketchar.boughtState
}
