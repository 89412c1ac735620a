/*
 * Emits SearchOpened on the view model's event flow, suspending until it is emitted.
 */
package gartevo.sketchar.learn

class ManageThemesCoroutine(private val model: SchoolViewModel) {
    suspend fun invoke() {
        model.eventFlow.emit(SchoolUiEvent.SearchOpened)
    }
}
