/*
 * Delays showing content. With a skeleton, it crossfades from skeleton to content once the delay
 * has passed and either ready is true or the timeout has elapsed. Without one, it expands the
 * content into view after the delay and ignores ready.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import kotlinx.coroutines.delay

@Composable
fun DelayedSkeleton(
	delay: Long,
	skeleton: @Composable (() -> Unit)? = null,
	ready: Boolean = true,
	readyTimeout: Long = 6000,
	content: @Composable () -> Unit
) {
	// Saveable flags stay true after recreation, so content that was already shown does not fall
	// back to the skeleton.
	val delayPassed = rememberSaveable { mutableStateOf(false) }
	val readyState = rememberSaveable { mutableStateOf(false) }

	// readyState flips readyTimeout ms after delayPassed, for example 6000 ms later by default,
	// forcing content even if ready stays false.
	LaunchedEffect(Unit) {
		delay(delay)
		delayPassed.value = true

		delay(readyTimeout)
		readyState.value = true
	}

	if (skeleton != null) {
		Crossfade(
			targetState = delayPassed.value && (ready || readyState.value),
			animationSpec = tween(200),
			label = "lazy"
		) { isReady ->
			if (isReady) content() else skeleton()
		}
	} else {
		AnimatedVisibility(
			visible = delayPassed.value,
			enter = expandVertically(tween(300)) + fadeIn(tween(300)),
			exit = shrinkVertically(tween(300)) + fadeOut(tween(300)),
		) {
			content()
		}
	}
}
