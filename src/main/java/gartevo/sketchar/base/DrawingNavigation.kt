/*
 * Holds two app-wide event streams for starting drawing screens: one carries
 * DrawingNavigationEvent objects, the other carries Intents. Callers emit with the suspend
 * methods, and screens collect the read-only views.
 */
package gartevo.sketchar.base

import android.content.Intent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object DrawingNavigation {
    const val EXTRA_INITIATOR_ID = "drawing_nav_initiator_id"

    // Старый способ
    private val _events = MutableSharedFlow<DrawingNavigationEvent>()
    val events = _events.asSharedFlow()

    // Новый способ (Intent)
    private val _intentEvents = MutableSharedFlow<Intent>()
    val intentEvents = _intentEvents.asSharedFlow()

    suspend fun emitEvent(event: DrawingNavigationEvent) {
        _events.emit(event)
    }

    suspend fun emitIntentEvent(intent: Intent) {
        _intentEvents.emit(intent)
    }
}
