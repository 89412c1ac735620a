/*
 * A shared confirm action that does nothing when it is invoked.
 */
package gartevo.sketchar.growthplan.layersgame

internal val noOpConfirmAction: () -> Unit = {}
