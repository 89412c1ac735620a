package gartevo.sketchar.engine.brush.state

/**
 * Стейт шагов школы.
 */
data class SchoolStepState(
    private val prevStepAvailable: Boolean = false,
    private val nextStepAvailable: Boolean = false,
    private val finishButtonIsVisible: Boolean = false,
    private val startButtonIsVisible: Boolean = false
)
