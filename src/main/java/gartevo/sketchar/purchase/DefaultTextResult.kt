/*
 * Data-less PurchaseState that ApplyAdaptyConfigCoroutine treats like an empty label.
 */
package gartevo.sketchar.purchase

class DefaultTextResult : PurchaseState
