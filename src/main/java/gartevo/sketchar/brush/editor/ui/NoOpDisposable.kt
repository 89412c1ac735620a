/*
 * An effect result whose dispose does nothing, for when there is nothing to restore.
 */
package gartevo.sketchar.brush.editor.ui

class NoOpDisposable : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {}
}
