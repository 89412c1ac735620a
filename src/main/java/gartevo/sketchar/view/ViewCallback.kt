package gartevo.sketchar.view

/**
 * Set-up work that a holder runs once, as soon as the callback is registered with it.
 */
interface ViewCallback {
    fun initialize()
}
