/*
 * Suspends while collecting the effect flow, handing every effect to BrushEventCollector.
 */
package gartevo.sketchar.brush

internal suspend fun BrushComposeActivity.collectEvents() {
    viewModel.brushEventFlow.collect(
        BrushEventCollector(
            activity = this
        )
    )
}
