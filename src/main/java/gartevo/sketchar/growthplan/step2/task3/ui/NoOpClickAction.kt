/*
 * An empty click handler: the popup box passes it to consume taps.
 */
package gartevo.sketchar.growthplan.step2.task3.ui

internal val NoOpClickAction = {}
