/*
 * Wraps the Compose shared-transition APIs as Modifier extensions that take nullable scopes and
 * return the receiver unchanged when a needed scope is missing, so one composable works inside or
 * outside a shared transition. When the scopes are present, the key is turned into shared content
 * state, so equally keyed elements on two screens animate into each other. The sharedBounds
 * variants share the bounds transform from rememberSharedTransitionHost and differ in resize mode,
 * overlay clipping and fades, while animatedSharedBounds uses sharedElement.
 */
package gartevo.sketchar.shared.ui.extension

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.extension.SharedBoundsTransitionSpec

object SharedTransitionModifiers {
    /**
     * Milliseconds; this is the tween length for the fade in and fade out of sharedBoundsWithClip.
     */
    const val SHARED_TRANSITION_DURATION = 500

    /**
     * Reading this local where no provider has set a scope throws IllegalStateException instead of
     * returning a default.
     */
    @OptIn(ExperimentalSharedTransitionApi::class)
    private val LocalSharedTransitionScope =
        staticCompositionLocalOf<SharedTransitionScope> { throw IllegalStateException("No SharedTransitionScope provided") }

    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun rememberSharedTransitionHost(): SharedBoundsTransitionSpec {
        // Every sharedBounds helper here passes this as its boundsTransform
        return SharedBoundsTransitionSpec()
    }

    @OptIn(ExperimentalSharedTransitionApi::class)
    fun getTextBoundsTransform(): BoundsTransform {
        return textBoundsTransform
    }

    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun Modifier.sharedBoundsIfNotNull(animatedScope: SharedTransitionScope?): Modifier {
        // With a null scope the receiver is returned unchanged. Otherwise no bounds are matched:
        // the element is only drawn in the transition overlay at z index 2, above overlay content
        // that has a lower index.
        return animatedScope.let { scope ->
            when (scope) {
                null -> this
                else -> with(scope) {
                    this@sharedBoundsIfNotNull.renderInSharedTransitionScopeOverlay(zIndexInOverlay = 2f)
                }
            }
        }
    }

    @OptIn(
        ExperimentalSharedTransitionApi::class,
        ExperimentalAnimationApi::class
    )
    /**
     * RemeasureToBounds remeasures the content against the animated bounds on each frame instead
     * of scaling it. renderInOverlayDuringTransition draws the content above other content while
     * the transition runs, clipped by the given clip.
     */
    @Composable
    @NonRestartableComposable
    fun Modifier.sharedBoundsWithOptions(
        key: String,
        sharedTransitionScope: SharedTransitionScope?,
        animatedScope: AnimatedVisibilityScope?,
        clip: SharedTransitionScope.OverlayClip? = null,
        placeHolderSize: SharedTransitionScope.PlaceholderSize = SharedTransitionScope.PlaceholderSize.ContentSize
    ): Modifier {
        // Both scopes are needed; a missing SharedTransitionScope or AnimatedVisibilityScope
        // leaves the modifier as it was, so no animation runs.
        if (sharedTransitionScope == null) return this
        return animatedScope.let { scope ->
            when (scope) {
                null -> this
                else -> with(sharedTransitionScope) {
                    // Elements given the same key in the outgoing and incoming content are paired
                    // through rememberSharedContentState.
                    this@sharedBoundsWithOptions.sharedBounds(
                        rememberSharedContentState(key = key),
                        scope,
                        boundsTransform = rememberSharedTransitionHost(),
                        resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds,
                        placeholderSize = placeHolderSize,
                        renderInOverlayDuringTransition = true,
                        // Without a given clip, clip to an uncornered shape
                        clipInOverlayDuringTransition = clip ?: OverlayClip(RoundedCornerShape(0.dp))
                    )
                }
            }
        }
    }

    @OptIn(
        ExperimentalSharedTransitionApi::class,
        ExperimentalAnimationApi::class
    )
    /**
     * Unlike sharedBoundsWithOptions, this leaves enter, exit, resize mode and overlay clipping at
     * the library defaults; only the key, the bounds transform and the content-size placeholder
     * are set.
     */
    @Composable
    fun Modifier.sharedBoundsWithKey(
        key: String,
        sharedTransitionScope: SharedTransitionScope?,
        animatedScope: AnimatedVisibilityScope?
    ): Modifier {
        if (sharedTransitionScope == null) return this
        return animatedScope.let { scope ->
            when (scope) {
                null -> this
                else -> with(sharedTransitionScope) {
                    this@sharedBoundsWithKey.sharedBounds(
                        rememberSharedContentState(key = key),
                        scope,
                        boundsTransform = rememberSharedTransitionHost(),
                        placeholderSize = SharedTransitionScope.PlaceholderSize.ContentSize,
                    )
                }
            }
        }
    }

    @OptIn(
        ExperimentalSharedTransitionApi::class,
        ExperimentalAnimationApi::class
    )
    /**
     * The caller's resizeMode decides whether the content is scaled or remeasured to the animating
     * bounds.
     */
    @Composable
    fun Modifier.sharedBoundsWithClip(
        key: String,
        sharedTransitionScope: SharedTransitionScope?,
        animatedScope: AnimatedVisibilityScope?,
        resizeMode: SharedTransitionScope.ResizeMode
    ): Modifier {
        if (sharedTransitionScope == null) return this
        return animatedScope.let { scope ->
            when (scope) {
                null -> this
                else -> with(sharedTransitionScope) {
                    // Content fades in and out over the same 500 ms while the bounds animate
                    // on the shared 500 ms tween
                    this@sharedBoundsWithClip.sharedBounds(
                        rememberSharedContentState(key = key),
                        scope,
                        enter = fadeIn(
                            tween(
                                SHARED_TRANSITION_DURATION
                            )
                        ),
                        exit = fadeOut(
                            tween(
                                SHARED_TRANSITION_DURATION
                            )
                        ),
                        boundsTransform = rememberSharedTransitionHost(),
                        resizeMode = resizeMode
                    )
                }
            }
        }
    }

    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun Modifier.animatedSharedBounds(
        key: String,
        sharedTransitionScope: SharedTransitionScope?,
        animatedScope: AnimatedVisibilityScope?
    ): Modifier {
        if (sharedTransitionScope == null) return this
        return animatedScope.let { scope ->
            when (scope) {
                null -> this
                else -> with(sharedTransitionScope) {
                    // sharedElement matches one element shown in both states, not two differing
                    // contents, so no enter or exit fade is given. It also uses the library's
                    // default bounds transform instead of the shared spec.
                    this@animatedSharedBounds.sharedElement(
                        rememberSharedContentState(key = key),
                        scope
                    )
                }
            }
        }
    }
}
