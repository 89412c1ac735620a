package gartevo.sketchar.brush

internal class ViewModelStateCollector(
    private val activity: BrushGrowthPlanActivity
) {
    suspend fun run() {
        // Does nothing unless the project is the cat growth-plan lesson (the only one whose view
        // model emits congrats).
        activity.viewModel.run {
            if (this.saveLoadProjectHelper.isCatGrowthPlanLesson)
                congrats.collect(LoadingStateCollector(activity))
        }
    }
}
