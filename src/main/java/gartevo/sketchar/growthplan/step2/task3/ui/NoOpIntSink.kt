/*
 * Another Int callback that ignores its value, like NoOpIntAction.
 */
package gartevo.sketchar.growthplan.step2.task3.ui

internal val NoOpIntSink: (Int) -> Unit = {}
