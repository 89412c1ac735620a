/*
 * Lists the four billing periods a paywall product card can represent.
 */
package gartevo.sketchar.purchase.ui.longpaywall

enum class BillingPeriod { WEEK, MONTH, YEAR, LIFETIME }
