/*
 * Phases of an exam check. CHECKING keeps the dots loop running, and LOADING shows the same texts
 * as CHECKING.
 */
package gartevo.sketchar.growthplan.ui.exam

enum class ExamCheckPhase { CHECKING, LOADING, FAILED, SUCCESS }
