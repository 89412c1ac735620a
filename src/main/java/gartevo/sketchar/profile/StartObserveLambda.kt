/*
 * Collects the helper's result flow into a ProjectStateCollector and suspends until that flow
 * ends.
 */
package gartevo.sketchar.profile

class StartObserveLambda(private val model: ProfileViewModel) {
    suspend operator fun invoke() {
        model.openProjectHelper.resultFlow.collect(ProjectStateCollector(model))
    }
}
