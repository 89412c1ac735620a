package gartevo.sketchar.growthplan.step2.task3

/**
 * One quiz option pairing an image url with a brush id and a text id.
 */
data class Task3QuizAnswer(
    val url: String,
    val brushId: Int,
    val textId: Int
)
