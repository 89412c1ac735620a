/*
 * Single-method callback an implementer uses to signal that an action finished.
 */
package gartevo.sketchar.onecategory

interface ActionCallback {
    fun onDone()
}
