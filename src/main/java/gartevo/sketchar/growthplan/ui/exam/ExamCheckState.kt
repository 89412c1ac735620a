/*
 * Pairs an integer percent with a visibility flag; the defaults are 0 and hidden.
 */
package gartevo.sketchar.growthplan.ui.exam

data class ExamCheckState(
  val percent: Int = 0,
  val visibility: Boolean = false
)
