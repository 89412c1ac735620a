/*
 * Declares one no-argument callback, onTriggered, that implementers run when triggered.
 */
package gartevo.sketchar.main

interface ActionCallback {
    fun onTriggered()
}
