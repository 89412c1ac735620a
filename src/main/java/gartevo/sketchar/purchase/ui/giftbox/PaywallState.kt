package gartevo.sketchar.purchase.ui.giftbox

/**
 * Data class that holds the state of the paywall pricing information
 *
 * This class stores both int numeric and string formatted pricing values for easy access, calculation and display in the UI
 *
 * @property yearPriceInt Yearly subscription price as a number (used for calculations)
 * @property yearPrice Yearly subscription price as a string (used for display)
 * @property yearOfferPriceInt Yearly offer price as a number (used for calculations)
 * @property yearOfferPrice Yearly offer price as a string (used for display)
 */
data class PaywallState(
    val yearPriceInt: Int,
    val yearPrice: String,
    val yearOfferPriceInt: Int,
    val yearOfferPrice: String,
)
