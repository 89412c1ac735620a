/*
 * A shared reset action that does nothing when it is invoked.
 */
package gartevo.sketchar.growthplan.layersgame

internal val noOpResetAction: () -> Unit = {}
