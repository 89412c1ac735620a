package gartevo.sketchar.base

/**
 * ACTIVE is the default state of a UnitStepState.
 */
enum class StepState {
    ACTIVE,  // Открыто (можно кликать)
    JUMP,
    BLOCKED, // Заблокировано (нельзя кликать)
    DONE,
}
