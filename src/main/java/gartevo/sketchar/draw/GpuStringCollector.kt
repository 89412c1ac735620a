/*
 * Passes each non-null string to the main renderer's changeTexture. Nulls are ignored, and so are
 * strings that arrive while there is no renderer.
 */
package gartevo.sketchar.draw

import kotlinx.coroutines.flow.FlowCollector

class GpuStringCollector(private val activity: DrawBaseActivity) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null) {
            activity.mainRenderer()?.changeTexture(value)
        }
    }
}
