/*
 * Suspends while collecting the view model's events flow, sending each action through a
 * BrushResultCollector bound to the activity.
 */
package gartevo.sketchar.brushresult

import gartevo.sketchar.brushresult.data.BrushResultAction

internal class BrushResultOnCreateCoroutine(private val activity: BrushResultComposeActivity) {

    suspend operator fun invoke() {

        activity.viewModel.events.collect(BrushResultCollector<BrushResultAction>(activity))

    }
}
