/*
 * Pairs a quiz image URL with its correct brush ID and hint string resource.
 */
package gartevo.sketchar.growthplan.step2.task3

data class Task3QuizAnswer(val url: String, val brushId: Int, val textId: Int)
