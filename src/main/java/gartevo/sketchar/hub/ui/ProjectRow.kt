/*
 * Draws a hub shortcut card as a rounded 64dp row. It holds an optional icon, a title, a fixed
 * number of square preview thumbnails and a trailing arrow. The preview slots always number
 * `previewCount`, whatever the list length, so the layout stays the same width. Missing or blank
 * entries leave an empty rounded slot. The whole row calls `onClick` through a throttled
 * clickable. Each loaded thumbnail can also report its own slot index through `onPreviewClick`.
 */
package gartevo.sketchar.hub.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.account.compose.themeSurfaceColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Default number of preview slots a shortcut card reserves.
 */
const val HUB_SHORTCUT_PREVIEWS = 3

/**
 * Side length of each square preview thumbnail.
 */
private val previewSize: Dp = 40.dp

@Composable
fun ShortcutCard(
    title: String,
    previews: List<String>,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    @DrawableRes iconRes: Int? = null,
    titleStyle: TextStyle = getTextP4mediumThemed(),
    previewCount: Int = HUB_SHORTCUT_PREVIEWS,
    onPreviewClick: ((Int) -> Unit)? = null,
    onClick: () -> Unit
) {
    // Background and clickable are applied before padding, so the padded edges are still painted
    // and still respond to taps. Width is capped at maxHubShortcutWidth, and a narrower incoming
    // modifier still applies.
    Row(
        modifier = modifier
            .then(Modifier.widthIn(max = maxHubShortcutWidth))
            .then(Modifier.height(64.dp))
            .then(Modifier.background(
                NavContentLocals.themeOnSurfaceColor(),
                RoundedCornerShape(24.dp)
            ))
            .then(Modifier.throttledClickable { onClick() })
            .padding(start = 18.dp, end = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without an icon the 8dp spacer is skipped too, so the title starts right at the 18dp
        // padding.
        if (iconRes != null) {
            Image(
                painterResource(id = iconRes),
                contentDescription = null,
                Modifier.width(24.dp)
            )
            Spacer(Modifier.width(8.dp))
        }
        // A given description replaces what accessibility services read for the title. With null,
        // the visible title text is used.
        Text(
            title,
            Modifier.then(
                if (contentDescription != null) Modifier.semantics(mergeDescendants = false) {
                    this.contentDescription = contentDescription
                } else Modifier
            ),
            style = titleStyle,
        )
        // Takes all leftover width, pushing the previews and arrow to the row's end.
        Spacer(Modifier.weight(1f))
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // With previews ["a", ""] and previewCount 3, slot 0 shows "a", and slots 1 and 2 stay
            // empty but still take 40dp each.
            repeat(previewCount) { index ->
                Box(
                    Modifier
                        .width(previewSize)
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(8.dp))
                ) {
                    // getOrNull covers indices beyond the list, and isNullOrBlank turns both null
                    // and blank strings into no image.
                    val preview = previews.getOrNull(index).takeIf { !it.isNullOrBlank() }
                    preview?.let {
                        // Captures the slot index so the callback learns which thumbnail was
                        // tapped. It stays null when no preview callback is given.
                        val clickAction = onPreviewClick?.let { click -> { click(index) } }
                        ImageLoader(it, Modifier.fillMaxSize(), clickAction, ContentScale.Crop)
                    }
                }
            }
        }
        Spacer(Modifier.width(12.dp))
        Icon(
            painter = painterResource(R.drawable.library_arrow_gray),
            null,
            tint = NavContentLocals.themeSurfaceColor(),
            modifier = Modifier
        )
    }
}
