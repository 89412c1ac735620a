/*
 * Declares ExamScoringDefaults as an empty singleton object with no members.
 */
package gartevo.sketchar.growthplan.exam

object ExamScoringDefaults
