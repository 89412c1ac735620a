/*
 * Lets a flow be collected straight into one activity, which the collector keeps for its lifetime.
 */
package gartevo.sketchar.application

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each collected navigation intent to
 * [BaseBaseActivity.handleDrawingNavigationEvent].
 */
internal class DrawingNavigationCollector<T>(private val activity: BaseBaseActivity) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // T must be an Intent at runtime; any other emitted value makes this cast throw
        // ClassCastException.
        activity.handleDrawingNavigationEvent(value as Intent)
    }
}
