/*
 * Four exam check states, as plain enum constants with no data.
 */
package gartevo.sketchar.growthplan.ui.exam

enum class ExamCheck {
  CHECKING,
  LOADING,
  FAILED,
  SUCCESS
}
