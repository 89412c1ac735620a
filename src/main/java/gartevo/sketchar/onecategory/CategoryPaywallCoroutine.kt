package gartevo.sketchar.onecategory

import kotlinx.coroutines.delay

import gartevo.sketchar.purchase.PaywallActivity

// Opens the paywall after a short delay
suspend fun CategoryPaywallCoroutine(activity: CategoryActivity) {
    // Suspends without blocking; cancelling the caller's scope here means the paywall never
    // starts.
    delay(200)
    PaywallActivity.start(activity, 26)
}
