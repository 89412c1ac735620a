/*
 * A PurchaseState that holds no value, the counterpart of PaywallItemValue.
 */
package gartevo.sketchar.purchase

internal class PaywallItemEmpty : PurchaseState
