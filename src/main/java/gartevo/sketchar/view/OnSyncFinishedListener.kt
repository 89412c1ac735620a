package gartevo.sketchar.view

/** Told when the sync of one media item has ended (the gallery refreshes that cell). */
fun interface OnSyncFinishedListener {
    fun onFinish()
}
