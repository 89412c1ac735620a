package gartevo.sketchar.application

import gartevo.sketchar.base.DrawingNavigation

/** Collects navigation intent events for this activity; never returns normally. */
suspend fun BaseBaseActivity.collectIntentEvents() {
    // Returns only when the flow completes; cancelling the calling coroutine stops collection.
    DrawingNavigation.intentEvents.collect(DrawingNavigationCollector(this@collectIntentEvents))
}
