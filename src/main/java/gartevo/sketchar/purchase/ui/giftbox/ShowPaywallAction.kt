package gartevo.sketchar.purchase.ui.giftbox

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

// Holds the captured reference, so a later reassignment of the state is seen here
internal class ShowPaywallAction(private val showMainPaywall: Ref.ObjectRef<MutableState<Boolean>>) : () -> Unit {
    override fun invoke() {
        // Only sets true; repeated calls leave it true.
        showMainPaywall.element.value = true
    }
}
