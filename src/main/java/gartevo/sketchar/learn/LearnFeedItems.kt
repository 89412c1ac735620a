/*
 * Compose pieces for one article in the learn feed: a header card, a call-to-action button, a
 * cover video player and a round icon button. ArticleCard builds the header from a
 * LearnContentItem: an optional tool row, the title, a date and reading-time line, a short
 * description and a cover that is either an image or a looping-free autoplay video. Both the
 * card's tool row and ArticleButton route taps outward, the button through openLink, which sends
 * app-scheme links to HubActivityV2 and web links to BrowserActivity. Colors come from the
 * NavContentLocals theme helpers.
 */
package gartevo.sketchar.learn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import java.text.DateFormat
import java.util.Date
import kotlin.math.ceil
import kotlin.math.max
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.account.compose.themePlaceholderColor
import gartevo.sketchar.account.compose.themeSurfaceColor
import gartevo.sketchar.base.table.table.TimeUtils
import gartevo.sketchar.browser.BrowserActivity
import gartevo.sketchar.learn.feed.imageMarkdownRegex
import gartevo.sketchar.learn.feed.linkMarkdownRegex
import gartevo.sketchar.learn.feed.markupRegex
import gartevo.sketchar.learn.feed.whitespaceRegex
import gartevo.sketchar.learn.feed.ContentType
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.learn.feed.LearnContentViewModel
import gartevo.sketchar.learn.ui.featured.LearnToolItem
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.textH2mediumBase
import gartevo.sketchar.shared.ui.textMetaBase
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.textP5mediumBase
import gartevo.sketchar.shared.ui.throttledClickable

@Composable fun ArticleCard(
    item: LearnContentItem,
    showTool: Boolean,
    imageUrl: String?,
    rounded: Boolean,
    onClick: () -> Unit
) {
    // Reverse lookup: the first map entry whose value equals the item's placement code supplies
    // the section; if several keys share that code, iteration order decides, and no match gives
    // null, which hides the tool row.
    val section = LearnContentViewModel.sectionPlacements.entries.firstOrNull {
        it.value == item.placementCode
    }?.key
    
    // Only the top corners are rounded; the bottom corners stay square in both cases.
    val cardShape = if (rounded) {
        RoundedCornerShape(
            topStart = CONTENT_CORNER_DP.dp,
            topEnd = CONTENT_CORNER_DP.dp
        )
    } else {
        RoundedCornerShape(0.dp)
    }
    
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(NavContentLocals.themeColorFromEditor())
    ) {
        // The tool row needs both the caller's flag and a matched section, and its tap reuses the
        // card's own onClick.
        if (showTool && section != null) {
            Spacer(modifier = Modifier.height(12.dp))
            LearnToolItem(
                iconRes = section.iconRes,
                title = section.titleRes,
                onClick = onClick
            )
        }
        val textColor = NavContentLocals.colors.textPrimary
        Text(
            text = item.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 24.dp),
            style = textH2mediumBase.copy(color = textColor, lineHeight = 32.sp)
        )
        // Cached per publishedAt. The parsed value is treated as seconds and multiplied by 1000
        // for Date; zero or a negative result means no date is shown. Formatting uses the default
        // locale's LONG date style.
        val date = remember(item.publishedAt) {
            val unix = TimeUtils.parseTimestamp(item.publishedAt)
            if (unix <= 0L) null else DateFormat.getDateInstance(DateFormat.LONG)
                .format(Date(unix * 1000))
        }
        // Reading time from the plain-text word count, at 160 words per minute
        val readTime = item.description
            .replace(imageMarkdownRegex, " ")
            .replace(linkMarkdownRegex, "$1")
            .replace(markupRegex, " ")
            .split(whitespaceRegex)
            .count { it.isNotBlank() }
            .let { wordCount ->
                val minutes = max(1, ceil(wordCount / 160.0).toInt())
                // Image markdown becomes a space, links keep only their first captured group and
                // markup becomes a space before counting non-blank words. Examples: 0 words gives
                // ceil(0)=0, raised to 1 minute by max; 161 words gives ceil(1.006)=2 minutes; 320
                // words gives 2 minutes.
                stringResource(R.string.learn_article_reading_time, minutes)
            }
        // Date and reading time are joined by a middle dot. Reading time is dropped when the raw
        // description is blank, since the count would otherwise still report 1 minute; with
        // neither part present the string is empty and the subtitle is skipped.
        val subtitle = listOfNotNull(
            date,
            readTime.takeIf { item.description.isNotBlank() }
        ).joinToString(" \u00b7 ")
        if (subtitle.isNotBlank()) {
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 8.dp),
                style = textMetaBase.copy(color = NavContentLocals.themeSurfaceColor())
            )
        }
        // The short description appears only for items that are not VIDEO, and a null or blank
        // value hides the text.
        val description = if (item.article?.shortDescription == null ||
            item.type == ContentType.VIDEO
        ) null else item.article?.shortDescription
        if (!description.isNullOrBlank()) {
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 24.dp),
                style = textP5mediumBase.copy(color = textColor)
            )
        }
        // The media frame is 1.6 times as wide as it is tall, with the placeholder color painted
        // behind whatever is drawn inside it.
        if (!imageUrl.isNullOrBlank()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 24.dp)
                    .aspectRatio(1.6f, false)
                    .clip(RoundedCornerShape(16.dp))
                    .background(themePlaceholderColor(NavContentLocals))
            ) {
                // Media is treated as video when its path, without the query, has a video extension
                val cleanUrl = imageUrl.substringBefore('?').lowercase()
                val isVideo = videoExtensions.any { cleanUrl.contains(it) }
                if (isVideo) {
                    VideoPlayer(url = imageUrl)
                } else {
                    UrlImage(
                        url = imageUrl,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

/**
 * The blue pill shows only when buttonText is non-blank. The column always ends with a 24dp gap
 * and a spacer given systemBarsPaddingIf(true), so the bottom spacing is present even when there
 * is no button.
 */
@Composable fun ArticleButton(item: LearnContentItem) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(NavContentLocals.themeColorFromEditor())
    ) {
        val buttonText = item.article?.buttonText
        if (!buttonText.isNullOrBlank()) {
            // pointerInput is keyed on buttonLink, so the tap detector restarts when the link
            // changes; a null link makes the tap do nothing.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 24.dp)
                    .height(56.dp)
                    .background(
                        color = sketcharARBlueColor,
                        shape = RoundedCornerShape(28.dp)
                    )
                    .pointerInput(item.article?.buttonLink) { detectTapGestures(onTap = { item.article?.buttonLink?.let { openLink(context, it) } }) }
            ) {
                Text(
                    text = buttonText,
                    modifier = Modifier.align(Alignment.Center),
                    style = textP4mediumWhite.copy(textAlign = TextAlign.Center)
                )
            }
        }
        Spacer(modifier = Modifier
            .height(24.dp))
        Spacer(modifier = Modifier
            .systemBarsPaddingIf(true))
    }
}

/**
 * One ExoPlayer is remembered for the composable's lifetime. Each new url replaces the media item,
 * prepares it and starts playback as soon as it is ready. The player is released once, when the
 * composable leaves composition, and controls are hidden, so the view offers no user playback
 * controls.
 */
@Composable
fun VideoPlayer(url: String) {
    val context = LocalContext.current
    val player = remember { ExoPlayer.Builder(context).build() }
    LaunchedEffect(url) {
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.playWhenReady = true
    }
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }
    AndroidView(
        factory = {
            PlayerView(it).apply {
                // The PlayerView is built once by the factory and bound to the same remembered
                // player, so a url change reuses the view.
                this.player = player
                useController = false
            }
        },
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * A 40dp dark translucent circle with a white 20dp icon and no content description; clicks go
 * through throttledClickable.
 */
@Composable fun NavIconButton(
    iconRes: Int,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.35f))
            .throttledClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}

fun openLink(context: Context, link: String?) {
    if (link.isNullOrBlank()) return
    if (link.startsWith("sketchar://")) {
        val intent = Intent(context, HubActivityV2::class.java)
            .apply { data = Uri.parse(link) }
        context.startActivity(intent)
        return
    }
    if (link.startsWith("www") || link.startsWith("http://") || link.startsWith("https://")) {
        (context as? Activity)?.let { BrowserActivity.start(it, link) }
    }
}

/**
 * Compared with contains, so these match anywhere in the query-free path, not only at its end.
 */
private val videoExtensions = listOf(".mp4", ".mov", ".webm", ".m3u8", ".mkv")

private const val CONTENT_OVERLAP_DP = 24f
/**
 * Radius, in dp, of the card's top corners when rounding is requested.
 */
private const val CONTENT_CORNER_DP = 24f
private const val COVER_HEIGHT_DP = 260f
private const val COVER_PARALLAX = 0.5f
