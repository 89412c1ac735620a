/*
 * Callback with a single method that receives one integer value.
 */
package gartevo.sketchar.base

interface IntCallback {
    fun onValue(value: Int)
}
