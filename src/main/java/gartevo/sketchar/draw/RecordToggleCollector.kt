package gartevo.sketchar.draw

import kotlinx.coroutines.flow.FlowCollector

/** Each true from shouldToggleVideo starts or stops the video recording. */
internal class RecordToggleCollector(private val activity: DrawBaseActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.recordVideoHelper?.switchRecord()
        }
    }
}
