/*
 * Collects shouldClose, handing each value to a LessonFinishCollector for this activity.
 */
package gartevo.sketchar.brush

internal suspend fun BrushGrowthPlanActivity.planCollectJob() {
    viewModel.shouldClose.collect(LessonFinishCollector(this@planCollectJob))
}
