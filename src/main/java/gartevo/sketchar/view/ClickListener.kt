package gartevo.sketchar.view

/** A task handed to code that runs it once its work ends (e.g. SyncHelper.syncOneMedia, on an IO thread). */
fun interface ClickListener {
    fun onClick()
}
