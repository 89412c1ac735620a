package gartevo.sketchar.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.rememberTransition
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavEntry
import kotlinx.coroutines.flow.first

/**
 * A scene that shows [entry] with an enter and exit animation on top of
 * the entries it overlays.
 */
class OverlayScene<T : Any>(
    override val key: Any,
    val entry: NavEntry<T>,
    val animation: ScreenAnimation,
    override val overlaidEntries: List<NavEntry<T>>,
    val onBack: () -> Unit,
) : androidx.navigation3.scene.OverlayScene<T> {
    override val entries: List<NavEntry<T>> = listOf(entry)

    override val previousEntries: List<NavEntry<T>>
        get() = overlaidEntries

    /**
     * visibleState starts at false and targets true, so the enter animation runs on first
     * composition.
     */
    override val content: @Composable (() -> Unit) = {
        val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
        val closing = remember { mutableStateOf(false) }

        // Starts the exit animation; remembered so every consumer below gets the same instance.
        val doClose = remember { ClosingVisibilityAction(visibleState, closing) }

        // Back is handled only while not closing and while this overlay is the top closer.
        val isActive = !closing.value && CloserStack.isTopCloser(doClose)

        val closeDelegate = remember { CloseDelegate(doClose) }

        DisposableEffect(doClose) {
            // Each overlay registers on entering composition; disposal removes exactly this
            // closer, compared by reference.
            CloserStack.addCloser(doClose)
            onDispose { CloserStack.removeCloser(doClose) }
        }

        BackHandler(enabled = isActive, onBack = closeDelegate)

        // Pops the back stack once the exit animation has finished.
        LaunchedEffect(Unit) {
            // This becomes true only after a close was requested and the exit animation has
            // settled at hidden. first() ends the effect, so onBack runs once.
            snapshotFlow { closing.value && visibleState.isIdle && !visibleState.currentState }
                .first { it }
            // The back stack is popped only after the exit, so the content stays on screen while
            // it animates out.
            onBack()
        }

        val transition = rememberTransition(visibleState, label = "screen_overlay")
        transition.AnimatedContent(
            modifier = Modifier.fillMaxSize(),
            transitionSpec = remember(this@OverlayScene) { OverlayAnimationSpec(this) },
            content = { visible -> AnimatedContentRenderer(this@OverlayScene)(this, visible) },
        )
    }

    /**
     * animation is compared by reference, so scenes holding equal but distinct animation objects
     * are not equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            other is OverlayScene<*> &&
            key == other.key &&
            entry == other.entry &&
            animation === other.animation &&
            overlaidEntries == other.overlaidEntries

    override fun hashCode(): Int =
        (((key.hashCode() * 31 + entry.hashCode()) * 31 + animation.hashCode()) * 31 +
            overlaidEntries.hashCode())
}
