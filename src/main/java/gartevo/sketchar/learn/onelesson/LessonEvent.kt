/*
 * Lesson screen actions that LessonViewModel.onEvent turns into navigation; OnStepClick carries
 * the chosen step index.
 */
package gartevo.sketchar.learn.onelesson

sealed class LessonEvent {
    data object OnDrawScreenClick : LessonEvent()
    data object OnDrawARClick : LessonEvent()
    data object OnBackClick : LessonEvent()
    data object OnPaywallClick : LessonEvent()
    data class OnStepClick(val position: Int) : LessonEvent()
}
