package gartevo.sketchar.base

/**
 * Тип шага обучения.
 */
enum class StepType {
    NORMAL, // Обычный шаг
    GAME,  // Игра
    /**
     * In the default step lists EXAM is only the final step.
     */
    EXAM,   // Экзамен
}
