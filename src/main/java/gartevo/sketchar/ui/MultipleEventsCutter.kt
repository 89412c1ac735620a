package gartevo.sketchar.ui

/**
 * Prevents execution of multiple events at the same time.
 */
interface MultipleEventsCutter {

    /**
     * Function for preventing multiple events.
     * @param event - allows run events only one time
     */
    fun processEvent(event: () -> Unit)

    /**
     * Companion object for fabric method.
     */
    companion object
}
