package gartevo.sketchar.brush.state

/**
 * Состояние шага школьного обучения.
 */
data class SchoolStepState(
    val prevStepAvailable: Boolean = false,
    val nextStepAvailable: Boolean = false,
    val finishButtonIsVisible: Boolean = false,
    val startButtonIsVisible: Boolean = false,
) {
    /** Обновляет доступность «Назад/Далее» не трогая остальные поля состояния шага. */
    fun withStepAvailability(prevAvailable: Boolean, nextAvailable: Boolean): SchoolStepState =
        copy(
            prevStepAvailable = prevAvailable,
            nextStepAvailable = nextAvailable,
        )
}
