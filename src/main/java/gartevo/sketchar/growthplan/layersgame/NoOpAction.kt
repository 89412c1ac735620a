/*
 * An action that does nothing, used for the tablet layers button's click.
 */
package gartevo.sketchar.growthplan.layersgame

internal val noOpAction: () -> Unit = {}
