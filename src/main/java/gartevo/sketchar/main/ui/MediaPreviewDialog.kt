/*
 * Full-screen dialog body that shows a media item above a title, a scrollable subtitle and a
 * confirm button, with a close icon laid over the top-left corner. The caller supplies all text
 * and both callbacks, and the composable keeps no state of its own apart from the subtitle's
 * scroll position. A URL ending in .mp4 goes to VideoLoader and any other URL goes to UrlImage.
 * The media half and the text half of the card each take an equal share of its height.
 */
package gartevo.sketchar.main.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.isTabletWidth
import gartevo.sketchar.navigation.content.maxBlockWidth
import gartevo.sketchar.shared.ui.extension.buttonStyle
import gartevo.sketchar.shared.ui.getTextP1mediumThemed
import gartevo.sketchar.shared.ui.getTextP3mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.sharedcomposables.VideoLoader
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun MediaPreviewDialog(
    mediaUrl: String?,
    title: String?,
    subtitle: String?,
    buttonText: String?,
    onCloseClick: () -> Unit,
    onOkClick: () -> Unit,
) {
    // Case-insensitive suffix test: "promo.MP4" counts as video, but "promo.mp4?t=1" does not and
    // is handed to UrlImage; a null URL gives false.
    val isVideo = mediaUrl?.lowercase()?.endsWith(".mp4") == true
    // True when rendered in an IDE preview; used below to skip the video player there.
    val isPreview = LocalInspectionMode.current

    // Screen-filling backdrop behind the card; the card's 20dp top padding leaves a strip of it
    // visible.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = NavContentLocals.currentNavLocal.backgroundPrimary, shape = RectangleShape)
    ) {
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 20.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = NavContentLocals.currentNavLocal.cardBackground),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            // The Box lets the close icon, declared after the Column, draw on top of the media.
            Box(modifier = Modifier.fillMaxSize()) {

                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                    // This box and the text column below both use weight 1f, so each gets half the
                    // card height; with a null URL this half stays empty but still takes its
                    // space.
                    Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                        mediaUrl?.let { url ->
                            if (isVideo) {
                                // In preview mode the video area is left blank instead of creating
                                // the player.
                                if (isPreview.not()) {
                                    VideoLoader(
                                        url = url,
                                        modifier = Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop,
                                        backgroundColor = NavContentLocals.currentNavLocal.cardBackground
                                    )
                                }
                            } else {
                                // Crop scaling fills the half-card box and trims whatever
                                // overflows its aspect ratio.
                                UrlImage(
                                    url = url,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop,
                                )
                            }
                        }
                    }

                    Column(modifier = Modifier.fillMaxWidth().weight(1f).padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 40.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // A null title or subtitle shows as an empty string rather than removing
                        // the Text.
                        Text(
                            text = title ?: "",
                            modifier = Modifier
                                .fillMaxWidth(),
                            style = getTextP1mediumThemed(),
                        )

                        // Weighted so the subtitle takes whatever height the title and button
                        // leave and scrolls inside it, which keeps the button in place however
                        // long the text is.
                        Box(
                            modifier = Modifier.fillMaxWidth().weight(1f).padding(top = 8.dp, bottom = 8.dp)
                        ) {
                            Text(
                                text = subtitle ?: "",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState()),
                                style = getTextP3mediumThemed().copy(color = NavContentColors.white),
                            )
                        }

                        Box(
                            modifier = Modifier
                                .fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // On tablet widths the button is capped at maxBlockWidth and centred
                            // by the parent box; otherwise it spans the full padded width. clip
                            // comes before background, so the fill takes the 28dp rounded corners.
                            Box(
                                modifier = (if (isTabletWidth()) Modifier.widthIn(max = maxBlockWidth) else Modifier)
                                    .fillMaxWidth()
                                    .buttonStyle(true)
                                    .height(height = 66.dp)
                                    .clip(RoundedCornerShape(28.dp))
                                    .background(color = NavContentColors.brandBlue, shape = RectangleShape)
                                    .throttledClickable(onClick = { onOkClick() }),
                                contentAlignment = Alignment.Center
                            ) {
                                // A null, empty or whitespace-only buttonText falls back to the
                                // string resource.
                                Text(
                                    text = buttonText?.takeIf { it.isNotBlank() } ?: stringResource(R.string.cameracpp_message_gotit),
                                    style = getTextP3mediumThemed().copy(color = NavContentColors.white),
                                )
                            }
                        }
                    }
                }
                // The 56dp size includes 24dp of padding at start and top and 8dp at end and
                // bottom, which leaves a 24dp glyph; the click modifier follows the padding, so
                // only that inner 24dp square responds to taps.
                Icon(
                    painter = painterResource(R.drawable.close_button_figma_small_black),
                    contentDescription = "close",
                    tint = NavContentLocals.currentNavLocal.labelSecondary,
                    modifier = Modifier
                        .size(56.dp)
                        .padding(start = 24.dp, top = 24.dp, end = 8.dp, bottom = 8.dp)
                        .throttledClickable(onClick = { onCloseClick() })
                )
            }
        }
    }
}
