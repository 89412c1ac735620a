/*
 * Runs the view model's sketch load as a suspend step during setup.
 */
package gartevo.sketchar.learn

class InitSketchesContinuation(private val model: SchoolViewModel) {
    suspend fun initSketches() {
        model.loadSketches()
    }
}
