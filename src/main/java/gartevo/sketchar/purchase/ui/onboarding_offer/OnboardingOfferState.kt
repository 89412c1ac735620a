/*
 * Immutable holder of the regular and offer yearly prices, each as an integer plus a display text.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

data class OnboardingOfferState(
    val yearPriceInt: Int = 0,
    val yearPrice: String = "",
    val yearOfferPriceInt: Int = 0,
    val yearOfferPrice: String = "",
)
