/*
 * An immutable set of the title, its colour and the prices a paywall shows; unless set, it is
 * weekly with an empty trial.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.ui.graphics.Color

data class PaywallState(
    val title: String,
    val titleColor: Color,
    val yearPriceInt: Int,
    val yearPrice: String,
    val weekOrMonthPrice: String,
    val lifetimePrice: String,
    val isWeekly: Boolean = true,
    val yearTrialPriceInt: Int = 0,
    val yearTrialPrice: String = "",
)
