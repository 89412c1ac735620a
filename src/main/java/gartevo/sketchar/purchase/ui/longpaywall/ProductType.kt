/*
 * Four plan kinds, declared in the order week, month, year, lifetime.
 */
package gartevo.sketchar.purchase.ui.longpaywall

enum class ProductType {
    WEEK, MONTH, YEAR, LIFETIME
}
