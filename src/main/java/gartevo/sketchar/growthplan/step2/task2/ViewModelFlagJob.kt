/*
 * Emits true on shouldVibrate, and the fragment's collector vibrates once for each emission.
 */
package gartevo.sketchar.growthplan.step2.task2

internal suspend fun viewModelFlagJob(viewModel: Step2Task2ViewModel) {
    viewModel.shouldVibrate.emit(true)
}
