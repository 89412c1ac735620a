/*
 * Holds the values a paywall screen is drawn from: title, colors, feature lines and prices, with
 * the year and week-or-month prices given both as display text and as integers.
 */
package gartevo.sketchar.purchase.ui.investpaywall

import androidx.compose.ui.graphics.Color

/**
 * Only the lifetime price has no integer form; isWeekly defaults to true and the three button
 * labels default to empty, so callers may omit them.
 */
data class InvestPaywallState(

    val title: String,
    val titleColor: Color,
    val features: ArrayList<String>,
    val yearPriceInt: Int,
    val yearPrice: String,
    val weekOrMonthPrice: String,
    val weekOrMonthPriceInt: Int,
    val lifetimePrice: String,
    val isWeekly: Boolean = true,
    val buttonText: String = "",
    val buttonTrialText: String = "",
    val buttonTrialUnderText: String = "",
    val buttonColor: Color,
    val buttonTrialColor: Color,
    val buttonTextColor: Color,
    val buttonTextTrialColor: Color,
)
