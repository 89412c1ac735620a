/*
 * Invoking it writes true into the captured MutableState, so composables that read that state
 * recompose.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

import androidx.compose.runtime.MutableState

private class ShowOfferSetTrueLambda(
    private val showOffer: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showOffer.value = true
    }
}
