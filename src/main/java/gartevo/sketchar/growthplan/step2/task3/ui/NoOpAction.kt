/*
 * An empty no-argument lambda for callbacks that do nothing.
 */
package gartevo.sketchar.growthplan.step2.task3.ui

internal val NoOpAction = {}
