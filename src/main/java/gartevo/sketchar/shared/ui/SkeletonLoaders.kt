/*
 * Provides placeholder composables for loading screens: plain rounded boxes sized by the caller, a
 * card row with an optional title bar, and a loader that shows a fixed-height skeleton until its
 * content is ready. SkeletonLoader hands the timing to DelayedSkeleton and wraps the real content
 * so that each size change feeds recordMeasuredHeight. That function stores the height in a
 * process-wide snapshot map under the caller's key. It also logs how far the height differs from
 * the fallback height the skeleton was drawn with.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.shared.ui.extension.topInsetPadding

/**
 * State lives at file level, so measured heights persist per key for the whole process, across
 * screens that share a key.
 */
// key -> высота контента, которую мы сами посчитали.
private val measuredHeights = SnapshotStateMap<String, Dp>()

@Composable
fun SkeletonBlock(
    height: Dp,
    sidePadding: Dp,
    corner: Dp = 24.dp,
) {
    Box(
        modifier = Modifier
            .padding(horizontal = sidePadding)
            .fillMaxWidth(1f)
            .height(height)
            .clip(RoundedCornerShape(corner))
            .topInsetPadding(true),
    )
}

@Composable
fun SkeletonLoader(
    key: String,
    delay: Long,
    fallbackHeight: Dp,
    skeleton: @Composable (Dp) -> Unit,
    ready: Boolean = true,
    readyTimeout: Long = 6000L,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    // The skeleton is always drawn at fallbackHeight. The wrapping Box reports each content size
    // in pixels, converted to dp with the current density, so 600 px at density 3 is recorded as
    // 200 dp under key.
    DelayedSkeleton(
        delay = delay,
        skeleton = { skeleton(fallbackHeight) },
        ready = ready,
        readyTimeout = readyTimeout,
        // Контент оборачивается, чтобы записать его реальную высоту.
        content = {
            Box(
                modifier = Modifier.onSizeChanged { size ->
                    recordMeasuredHeight(
                        key = key,
                        height = with(density) { size.height.toDp() }.value,
                        fallbackHeight = fallbackHeight.value,
                    )
                },
            ) {
                content()
            }
        },
    )
}

@Composable
fun SkeletonCardRow(
    cardWidth: Dp,
    cardHeight: Dp,
    sidePadding: Dp,
    withTitle: Boolean = true,
    corner: Dp = 16.dp,
    cards: Int = 3,
    title: (@Composable () -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A supplied title takes precedence over withTitle; with no title and withTitle false, the
        // column starts directly with the cards and adds no spacer.
        when {
            title != null -> {
                title()
                SkeletonSpacer(12.dp)
            }

            withTitle -> {
                Box(
                    modifier = Modifier
                        .padding(horizontal = sidePadding)
                        .width(140.dp)
                        .height(20.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .topInsetPadding(true),
                )
                SkeletonSpacer(12.dp)
            }
        }

        Row(
            modifier = Modifier.padding(horizontal = sidePadding),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Draws cards placeholder boxes 12 dp apart; a count of zero or less leaves the row
            // empty.
            repeat(cards) {
                Box(
                    modifier = Modifier
                        .width(cardWidth)
                        .height(cardHeight)
                        .clip(RoundedCornerShape(corner))
                        .topInsetPadding(true),
                )
            }
        }
    }
}

@Composable
fun SkeletonSpacer(height: Dp) {
    // A 1 dp wide empty box serves as a fixed vertical gap between skeleton parts.
    Box(
        modifier = Modifier
            .size(width = 1.dp, height = height),
    )
}

/**
 * Записать реальную высоту блока и залогировать разницу с заглушкой.
 */
fun recordMeasuredHeight(
    key: String,
    height: Float,
    fallbackHeight: Float,
) {
    // An unchanged height for the same key returns early, so repeated reports, including those
    // from another screen sharing the key, neither rewrite the map nor log again.
    val previousHeight = measuredHeights[key]
    if (previousHeight == Dp(height.toFloat())) return

    measuredHeights[key] = Dp(height.toFloat())
    TimberLogger.logDebug(
        "skeleton",
        buildString {
            append(key)
            append(": блок ")
            append(height.toInt())
            append(", заглушка ")
            append(fallbackHeight.toInt())
            append(", разница ")
            // The difference is truncated to an int, so content at 180 dp against a 200 dp
            // fallback logs -20.
            append((height - fallbackHeight).toInt())
            // Only the first report for a key has no previous entry; later changes also log the
            // height they replaced.
            if (previousHeight != null) {
                append(", прошлое измерение ")
                append(previousHeight.value.toInt())
            } else {
                append(", первое измерение")
            }
        },
    )
}
