/*
 * Passes every shouldReplaceSketch value to an ArRendererResetCollector and suspends while
 * collecting.
 */
package gartevo.sketchar.draw

internal suspend fun collectSketchReplacement(activity: DrawBaseActivity) {
    activity.viewModel.shouldReplaceSketch
        .collect(ArRendererResetCollector(activity))
}
