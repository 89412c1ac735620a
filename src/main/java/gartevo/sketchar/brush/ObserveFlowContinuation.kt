/*
 * Suspends while handing each websocket preview request to PreviewUploadCollector.
 */
package gartevo.sketchar.brush

suspend fun observeFlow(activity: BrushComposeActivity) {
    val flow = activity.viewModel.webSocketHelper.previewRequestFlow
    flow.collect(PreviewUploadCollector(activity))
}
