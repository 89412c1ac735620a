/*
 * Returns a DisposableEffect body that pushes the closer onto CloserStack and pops it again on
 * dispose.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult

fun RegisterCloserEffect(close: () -> Unit): DisposableEffectScope.() -> DisposableEffectResult {
    return {
        CloserStack.addCloser(close)
        CloserDisposable(close)
    }
}
