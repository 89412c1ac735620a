/*
 * Turns WorkManager's LiveData for the unique work named workName into a flow and passes each
 * WorkInfo list to WorkStatusCollector with the view model; run returns only when its coroutine is
 * cancelled.
 */
package gartevo.sketchar.brush

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.work.WorkManager

internal class GenerateTimelapseWorkCoroutine(
    private val context: Context,
    private val workName: String,
    private val viewModel: BrushViewModel
) {
    suspend fun run(): Unit {
        WorkManager.getInstance(context)
            .getWorkInfosForUniqueWorkLiveData(workName)
            .asFlow()
            .collect(WorkStatusCollector(viewModel))
    }
}
