/*
 * Lists the screen modes that set the exam screen's title, subtitle and button text.
 */
package gartevo.sketchar.growthplan.ui.exam

enum class LoadFinishExamScreenType {
    LOADING,LOADING_FIRST,LOADING_FROM_JUMP, FINISHING
}
