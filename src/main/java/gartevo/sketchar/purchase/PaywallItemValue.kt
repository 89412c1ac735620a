/*
 * A PurchaseState carrying one read-only string fixed at construction.
 */
package gartevo.sketchar.purchase

class PaywallItemValue(val value: String) : PurchaseState {
}
