package gartevo.sketchar.brush

internal class ViewModelStateCollector(
    private val activity: BrushGrowthPlanActivity
) {
    suspend fun run() {
        // Does nothing when the view model is null or the helper is disabled.
        activity.viewModel?.run {
            if (this.saveLoadProjectHelper.isEnabled)
                smileEffectFlow.collect(LoadingStateCollector(activity))
        }
    }
}
