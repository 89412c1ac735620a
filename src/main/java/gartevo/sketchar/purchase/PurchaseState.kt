package gartevo.sketchar.purchase

/**
 * Marker interface with no members for purchase state types.
 */
interface PurchaseState
