/*
 * Emits NotificationsClicked on the view model's event flow when it runs.
 */
package gartevo.sketchar.learn

class ProClickCoroutine(private val model: SchoolViewModel) {
    suspend fun invoke() {
        model.eventFlow.emit(SchoolUiEvent.NotificationsClicked)
    }
}
