/*
 * Shows a preview screen of six labelled cards stacked in a themed column. LabeledCard draws each
 * card as centred title and subtitle text over a clickable box, whose shape comes from a
 * width-to-height ratio. Four cards launch NavAction.Splash through onNavigationEvent on a scope
 * bound to this composition. One card does nothing when tapped, and the last one flips the
 * caller-owned loaderInCenter state.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.shared.ui.subtitleTextStyle
import gartevo.sketchar.shared.ui.getTextP4mediumSemiboldThemed

/**
 * (The decompiled cards named NavAction.OpenLoaderNoVideo / OpenLoaderSolidBg / OpenLoaderWithPbrMaps,
 * loader variants that exist nowhere; they open NavAction.Splash, the loader screen entry.)
 * Preview screen of six cards; each tap either launches a navigation action or flips
 * loaderInCenter. Every card has weight 1f, so the six share the column height equally.
 */
@Composable
internal fun LoaderPreview(onNavigationEvent: suspend (NavAction) -> Unit, loaderInCenter: MutableState<Boolean>) {
    // The scope is cancelled when this composable leaves composition, and so are any navigation
    // calls still running in it.
    val coroutineScope = rememberCoroutineScope()

    // These are size labels for the titles; for example, 1080 and 1920 give "1080x1920".
    val videoSplash = String.format("%dx%d", 1080, 1920)
    val geneticSplash = String.format("%dx%d", 1080, 1080)
    val mediabunnySplash = String.format("%dx%d", 1920, 1080)
    // Width to height of a portrait 1080x1920 frame
    val videoRatio = 1080f / 1920f

    // The theme is chosen from the system dark mode setting on each composition.
    SketcharTheme(isSystemInDarkTheme()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Tapping this card has no effect because its onClick is empty.
            LabeledCard(
                modifier = Modifier.weight(1f),
                title = "Loader to projects navigation",
                subtitle = "Project opens in view mode",
                onClick = {},
                ratio = 1.0f
            )

            LabeledCard(
                modifier = Modifier.weight(1f),
                title = "$geneticSplash Gallery of photos, SYNC, page looks like a chat",
                subtitle = "OnePlus, POCO, Google Pixel",
                onClick = { coroutineScope.launch { onNavigationEvent(NavAction.Splash) } },
                ratio = 1.0f
            )

            // With ratio 0.5625, the box's height is width / 0.5625, about 1.78 times its width,
            // so it is portrait.
            LabeledCard(
                modifier = Modifier.weight(1f),
                title = "$videoSplash VR Sketcher video. File picker or cameraX",
                subtitle = "Exercises with a well known green key",
                onClick = { coroutineScope.launch { onNavigationEvent(NavAction.Splash) } },
                ratio = videoRatio
            )

            LabeledCard(
                modifier = Modifier.weight(1f),
                title = "$geneticSplash Background sliders",
                subtitle = "Solid background",
                onClick = { coroutineScope.launch { onNavigationEvent(NavAction.Splash) } },
                ratio = 1.0f
            )

            // The reciprocal ratio, about 1.78, makes a landscape box whose height is about 0.56
            // of its width.
            LabeledCard(
                modifier = Modifier.weight(1f),
                title = "$mediabunnySplash mediabunny editor, checkAlpha",
                subtitle = "Can be processed by mediabunny",
                onClick = { coroutineScope.launch { onNavigationEvent(NavAction.Splash) } },
                ratio = 1.0f / videoRatio
            )

            // Writes the caller's MutableState directly, so composables that read loaderInCenter
            // recompose; no navigation happens.
            LabeledCard(
                modifier = Modifier.weight(1f),
                title = "toggle_indiction_in_center",
                subtitle = "Mediabunny",
                onClick = { loaderInCenter.value = !loaderInCenter.value },
                ratio = 1.0f
            )
        }
    }
}

/**
 * Draws title and subtitle text with gaps of 8, 4 and 8 dp above a full-width tappable box; the
 * passed modifier goes to the outer column, so a caller's weight applies to the whole card.
 */
@Composable
internal fun LabeledCard(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    ratio: Float,
    contentDescription: String = "",
) {
    Column(
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // Both texts replace the colour of their base style with ContentTheme's labelPrimary.
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = getTextP4mediumSemiboldThemed().copy(color = ContentTheme.colors.labelPrimary),
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = subtitle,
            textAlign = TextAlign.Center,
            style = subtitleTextStyle().copy(color = ContentTheme.colors.labelPrimary),
        )
        Spacer(modifier = Modifier.height(8.dp))
        // aspectRatio takes the height from the full width; for example, a 360 dp wide card with
        // ratio 0.5625 gets a 640 dp tall box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio)
                .background(NavContentLocals.colors.cardBackground, RectangleShape)
                .clickable(onClick = onClick)
                .semantics { this.contentDescription = contentDescription }
        )
    }
}
