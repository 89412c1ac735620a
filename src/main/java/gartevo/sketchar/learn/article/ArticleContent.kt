/*
 * Renders a list of ArticleBlock values as a Compose article and sends link taps to an onLink
 * callback. renderArticle is the entry point. It provides an image-tap handler through
 * LocalArticleImageClick and passes the blocks to renderBlockRows. renderBlockRows pairs adjacent
 * images, picks each block's top padding and calls renderBlock, which branches on the block type.
 * Quotes and list items call renderBlockRows again with a non-null style, and that non-null style
 * switches on the tighter nested spacing. A tapped image's URL is stored in renderArticle's
 * errorMessage state, which opens a full-screen dialog drawn by renderErrorBanner.
 */
package gartevo.sketchar.learn.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.AccentColor
import gartevo.sketchar.shared.ui.BodyTextStyle
import gartevo.sketchar.shared.ui.BoldFontFamily
import gartevo.sketchar.shared.ui.ButtonTextStyle
import gartevo.sketchar.shared.ui.CaptionTextStyle
import gartevo.sketchar.shared.ui.Heading1TextStyle
import gartevo.sketchar.shared.ui.Heading2TextStyle
import gartevo.sketchar.shared.ui.Heading3TextStyle
import gartevo.sketchar.shared.ui.RegularFontFamily
import gartevo.sketchar.shared.ui.extension.statusBarsInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Draws one block with the given top and side padding; blocks that hold other blocks (Quote,
 * ListBlock) recurse through renderBlockRows, and any other type not matched here draws nothing.
 */
@Composable
internal fun renderBlock(
    block: ArticleBlock,
    onLink: (String) -> Unit,
    topPadding: Dp = 32.dp,
    sidePadding: Dp = articleSidePadding,
    textStyle: TextStyle? = null,
) {
    // Read once from the theme so that headings, link-card titles and body text all share the same
    // primary color.
    val textColor = SketcharTheme.colors.textPrimary
    // A style passed in from a nested call is used exactly as given; only when it is null is the
    // body style built with the theme color.
    val resolvedStyle = textStyle ?: articleBodyBase.copy(color = textColor)
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = sidePadding)
        .padding(top = topPadding)
    when (block) {
        is ArticleBlock.Heading -> {
            // Levels 1 and 2 get their own styles; every other value, including 0 or anything
            // above 3, falls back to Heading3, and headings never use textStyle.
            val headingStyle = when (block.level) {
                1 -> Heading1TextStyle
                2 -> Heading2TextStyle
                else -> Heading3TextStyle
            }.copy(color = textColor)
            Text(
                text = block.spans.toAnnotatedText(onLink),
                modifier = modifier,
                style = headingStyle,
            )
        }

        is ArticleBlock.Paragraph -> Text(
            text = block.spans.toAnnotatedText(onLink),
            modifier = modifier,
            style = resolvedStyle,
        )

        is ArticleBlock.Quote -> Row(modifier) {
            // The quote glyph has a fixed 37x34 dp size, so the quoted text starts at the same
            // offset on every screen.
            Image(
                painter = painterResource(R.drawable.learn_ic_article_quote),
                contentDescription = null,
                modifier = Modifier.size(37.dp, 34.dp),
            )
            Spacer(Modifier.width(20.dp))
            // The accent style is passed down as a non-null style, so the inner blocks replace the
            // caller's textStyle and use the tight nested spacing.
            val quoteStyle = Heading2TextStyle.copy(color = AccentColor, fontSize = 22.sp, lineHeight = 26.sp)
            Column(Modifier.weight(1f)) {
                // Side padding is 0 here because the outer Row already carries the horizontal
                // padding.
                renderBlockRows(block.blocks, onLink, 0.dp, quoteStyle)
            }
        }

        is ArticleBlock.ListBlock -> Column(modifier) {
            // Every item after the first is pushed down 8 dp, so the list's own top padding
            // applies to the first item alone.
            block.items.forEachIndexed { index, item ->
                Row(Modifier.padding(top = if (index == 0) 0.dp else 8.dp)) {
                    // A non-null checked flag wins over ordering; otherwise ordered lists count up
                    // from start, so start 3 at index 2 gives "5.", and unordered lists show a
                    // bullet.
                    val marker = when (item.checked) {
                        true -> "\u2611"
                        false -> "\u2610"
                        null -> if (block.ordered) "${block.start + index}." else "\u2022"
                    }
                    // Only the checkbox glyphs switch to the default font family; numbers and
                    // bullets keep the item's own style.
                    val markerStyle = if (item.checked != null) {
                        resolvedStyle.copy(fontFamily = FontFamily.Default)
                    } else {
                        resolvedStyle
                    }
                    // A fixed 24 dp marker column keeps item text aligned whatever the marker's
                    // length.
                    Text(marker, Modifier.width(24.dp), style = markerStyle)
                    Column(Modifier.weight(1f)) {
                        // Item contents use resolvedStyle, which is non-null, so nested blocks get
                        // the nested spacing rules of renderBlockRows.
                        renderBlockRows(item.blocks, onLink, 0.dp, resolvedStyle)
                    }
                }
            }
        }

        is ArticleBlock.Image -> renderImage(block, modifier)

        is ArticleBlock.LinkCard -> Row(
            modifier = modifier
                .clip(RoundedCornerShape(16.dp))
                .background(SketcharTheme.colors.backgroundSecondary)
                .pointerInput(block.url) { detectTapGestures { onLink(block.url) } }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Copied to a local val so the null check can smart-cast it for UrlImage.
            val imageUrl = block.imageUrl
            if (imageUrl != null) {
                Box(
                    Modifier
                        .size(88.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(SketcharTheme.colors.fillTertiary)
                ) {
                    // Crop fills the 88 dp square on the card's clipped, tinted background.
                    UrlImage(imageUrl, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
                // The gap is added only with the image, so a card without one starts its text at
                // the padding edge.
                Spacer(Modifier.width(12.dp))
            }
            Column(Modifier.weight(1f)) {
                Text(
                    text = block.title,
                    style = BodyTextStyle.copy(color = textColor, fontFamily = BoldFontFamily, lineHeight = 20.sp),
                )
                // Local copy for the same smart-cast; a missing description leaves only the title
                // and removes the 4 dp gap.
                val description = block.description
                if (description != null) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = description,
                        maxLines = 3,
                        style = CaptionTextStyle.copy(color = SketcharTheme.colors.textSecondary),
                    )
                }
            }
        }

        is ArticleBlock.Button -> Box(Modifier.fillMaxWidth().padding(top = topPadding)) {
            // The button ignores sidePadding and the shared modifier; it is centered at 56 dp high
            // and sized to its text plus 32 dp on each side.
            Box(
                Modifier
                    .align(Alignment.Center)
                    .height(56.dp)
                    .background(AccentColor, RoundedCornerShape(24.dp))
                    .pointerInput(block.url) { detectTapGestures { onLink(block.url) } }
                    .padding(horizontal = 32.dp)
            ) {
                Text(
                    text = block.text,
                    modifier = Modifier.align(Alignment.Center),
                    style = ButtonTextStyle.copy(textAlign = TextAlign.Center),
                )
            }
        }

        is ArticleBlock.CodeBlock -> Box(
            modifier
                .clip(RoundedCornerShape(12.dp))
                .background(SketcharTheme.colors.backgroundSecondary)
        ) {
            // Inside horizontalScroll the text is measured with unbounded width, so long code
            // lines scroll sideways instead of wrapping.
            Text(
                text = block.code,
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                style = resolvedStyle.copy(fontFamily = FontFamily.Monospace),
            )
        }

        is ArticleBlock.DividerBlock -> Box(modifier.height(1.dp).background(SketcharTheme.colors.backgroundSecondary))

        is ArticleBlock.Table -> Column(modifier) {
            // The header row and its 1 dp separator appear only when the header has cells.
            if (block.header.isNotEmpty()) {
                renderListItems(block.header, resolvedStyle, onLink)
                Box(Modifier.fillMaxWidth().height(1.dp).background(SketcharTheme.colors.backgroundSecondary))
            }
            // Each row is a list of cells, and renderListItems gives every cell an equal share of
            // the width.
            block.rows.forEach { row -> renderListItems(row, resolvedStyle, onLink) }
        }

        is ArticleBlock.Video -> Unit

        else -> Unit
    }
}

/**
 * Lays out a sequence of blocks. style is null only at the top level (renderArticle); nested
 * callers pass a style, which sets the first block's padding to 0 and gives 8 dp between body
 * blocks.
 */
@Composable
internal fun renderBlockRows(
    blocks: List<ArticleBlock>,
    onLink: (String) -> Unit,
    sidePadding: Dp,
    style: TextStyle?,
) {
    // Two images in a row are shown side by side; every other block stands alone.
    val groups = remember(blocks) {
        // Greedy pairing from the left: images A, B, C become [A, B] then [C], so an odd trailing
        // image stands alone.
        val grouped = mutableListOf<List<ArticleBlock>>()
        var i = DefaultIndex
        while (i < blocks.size) {
            val current = blocks[i]
            val next = blocks.getOrNull(i + 1)
            // Only two directly adjacent images pair up; an image followed by any other block goes
            // into a group of one.
            if (current is ArticleBlock.Image && next is ArticleBlock.Image) {
                grouped += listOf(current, next)
                i += 2
            } else {
                grouped += listOf(current)
                i += 1
            }
        }
        // Recomputed only when the blocks list changes, because remember is keyed on it.
        grouped
    }
    groups.forEachIndexed { index, group ->
        if (group.size == 2) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = sidePadding)
                    .padding(top = if (index == 0 && style != null) 0.dp else 32.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Groups of two only ever hold Image blocks, so the cast holds, and weight(1f)
                // splits the row equally.
                group.forEach { image -> renderImage(image as ArticleBlock.Image, Modifier.weight(1f)) }
            }
        } else {
            val block = group.first()
            // For a preceding image pair this is its second image.
            val previous = groups.getOrNull(index - 1)?.last()
            // The first matching rule wins. A heading after a heading gets 16 dp, because the
            // previous-heading check comes first. A top-level paragraph gets 32 dp, and a nested
            // one gets 8 dp.
            val blockTopPadding = when {
                index == 0 && style != null -> 0.dp
                previous is ArticleBlock.Heading -> 16.dp
                block is ArticleBlock.Heading -> 48.dp
                style != null -> 8.dp
                else -> 32.dp
            }
            renderBlock(
                block = block,
                onLink = onLink,
                topPadding = blockTopPadding,
                sidePadding = sidePadding,
                textStyle = style,
            )
        }
    }
}

/**
 * Top-level entry point: draws every block on the theme background and owns the state behind the
 * image dialog.
 */
@Composable
internal fun renderArticle(blocks: List<ArticleBlock>, onLink: (String) -> Unit) {
    // Holds the URL of the tapped image; any non-null value keeps the full-screen dialog open, and
    // null closes it.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SketcharTheme.colors.background)
    ) {
        // The provided lambda stores the URL; renderImage reads this local to react to taps at any
        // nesting depth.
        CompositionLocalProvider(
            value = LocalArticleImageClick provides { errorMessage = it },
        ) {
            // style = null selects the top-level spacing rules in renderBlockRows.
            renderBlockRows(
                blocks = blocks,
                onLink = onLink,
                sidePadding = articleSidePadding,
                style = null,
            )
        }
    }
    // The dialog fills the screen because usePlatformDefaultWidth is false, and it ignores outside
    // clicks; back or the banner's own taps clear the state.
    errorMessage?.let { message ->
        Dialog(
            onDismissRequest = { errorMessage = null },
            properties = DialogProperties(
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false,
            ),
        ) {
            renderErrorBanner(message) { errorMessage = null }
        }
    }
}

/**
 * Draws an image with an optional caption and author below it.
 */
@Composable
internal fun renderImage(block: ArticleBlock.Image, modifier: Modifier) {
    // Callers pass either the block modifier or a weight(1f) modifier for paired images.
    Column(modifier) {
        // The clipped, tinted box shows behind the image while it loads.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(SketcharTheme.colors.fillTertiary),
        ) {
            // Without a provider this is the empty default lambda, so taps do nothing.
            val onImageClick = LocalArticleImageClick.current
            UrlImage(
                block.url,
                Modifier
                    .fillMaxWidth()
                    .throttledClickable { onImageClick(block.url) },
            )
        }
        // Null or blank captions are skipped entirely, including their 8 dp padding.
        if (!block.caption.isNullOrBlank()) {
            Text(
                block.caption,
                modifier = Modifier.padding(top = 8.dp),
                style = CaptionTextStyle.copy(
                    color = SketcharTheme.colors.textSecondary,
                    fontFamily = RegularFontFamily,
                ),
            )
        }
        // Same rule for the author line, which sits 2 dp below the caption.
        if (!block.author.isNullOrBlank()) {
            Text(
                block.author,
                modifier = Modifier.padding(top = 2.dp),
                style = CaptionTextStyle.copy(
                    color = SketcharTheme.colors.labelTertiary,
                    fontFamily = RegularFontFamily,
                ),
            )
        }
    }
}

/**
 * Draws one table row; each cell gets weight 1, so column widths stay equal whatever the cell
 * contents.
 */
@Composable
internal fun renderListItems(items: List<List<InlineSpan>>, style: TextStyle, onLink: (String) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        items.forEach { item ->
            Text(
                item.toAnnotatedText(onLink),
                modifier = Modifier.weight(1f).padding(end = 12.dp),
                style = style,
            )
        }
    }
}

/**
 * Full-screen viewer for the URL in message. A tap anywhere, or on the close button, calls
 * onDismiss; a failed load shows a retry prompt.
 */
@Composable
internal fun renderErrorBanner(message: String, onDismiss: () -> Unit) {
    // Keyed on message, so opening a different URL resets the retry count to 0.
    var retryCount by remember(message) { mutableStateOf(0) }
    // Keyed on retryCount too, so each retry starts fresh with loadFailed reset to false.
    var loadFailed by remember(message, retryCount) { mutableStateOf(false) }
    // pointerInput is keyed on message, so the tap detector restarts when the URL changes.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(NavContentColors.black)
            .pointerInput(message) { detectTapGestures { onDismiss() } },
        contentAlignment = Alignment.Center,
    ) {
        if (!loadFailed) {
            // A new retry count recreates the image so it loads again.
            key(retryCount) {
                UrlImage(
                    message,
                    Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                    // UrlImage retries on its own; a tap on its broken-image state shows the retry
                    // message below.
                    errorClick = { loadFailed = true },
                    showFallbackBlur = false,
                )
            }
        }
        // The retry prompt replaces the image; the close button below is still drawn in both
        // states.
        if (loadFailed) {
            Column(
                modifier = Modifier.padding(horizontal = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(R.string.alert_message_no_internet),
                    textAlign = TextAlign.Center,
                    style = ButtonTextStyle,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Incrementing retryCount resets loadFailed and gives the key block a new key, so
                // the image is rebuilt and loads again.
                Text(
                    text = stringResource(R.string.try_again),
                    modifier = Modifier
                        .clip(RoundedCornerShape(24.dp))
                        .background(AccentColor)
                        .throttledClickable { retryCount++ }
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    style = ButtonTextStyle.copy(fontFamily = BoldFontFamily),
                )
            }
        }
        // Drawn last, so it sits above the image and prompt; the inset padding keeps it below the
        // status bar.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsInsetPadding(true)
                .padding(top = 4.dp, end = 12.dp)
                .size(40.dp)
                .throttledClickable { onDismiss() },
        ) {
            Image(
                painter = painterResource(R.drawable.close_button_grey_transparent),
                contentDescription = "close",
                modifier = Modifier.align(Alignment.Center).size(28.dp),
            )
        }
    }
}

/**
 * Starting index for the pairing loop in renderBlockRows.
 */
const val DefaultIndex: Int = 0

/**
 * Horizontal padding of the article blocks.
 */
internal val articleSidePadding: Dp = 20.dp

/**
 * Static local whose default is an empty lambda; renderArticle provides the real handler.
 */
internal val LocalArticleImageClick: ProvidableCompositionLocal<(String) -> Unit> =
    staticCompositionLocalOf { {} }

/**
 * Base body style; renderBlock adds the theme's text color when no style is passed in.
 */
private val articleBodyBase: TextStyle =
    BodyTextStyle.copy(fontFamily = RegularFontFamily, lineHeight = 20.sp)

/**
 * Turns spans into one AnnotatedString, adding each span's text in order with its own style and,
 * when a url is present, a clickable link.
 */
internal fun List<InlineSpan>.toAnnotatedText(onLink: (String) -> Unit): AnnotatedString =
    buildAnnotatedString {
        forEach { span ->
            val family = when {
                span.code -> FontFamily.Monospace
                span.bold -> BoldFontFamily
                else -> null
            }
            val fontStyle = if (span.italic) FontStyle.Italic else null
            // When both flags are set, the two decorations are combined; a single flag gives one
            // decoration, and neither gives null.
            val decoration = when {
                span.underline && span.strikethrough -> TextDecoration.combine(
                    listOf(
                        TextDecoration.Underline,
                        TextDecoration.LineThrough
                    )
                )

                span.strikethrough -> TextDecoration.LineThrough
                span.underline -> TextDecoration.Underline
                else -> null
            }
            // Null fields in SpanStyle leave the surrounding text style in place.
            val style = SpanStyle(fontFamily = family, fontStyle = fontStyle, textDecoration = decoration)

            val url = span.url
            if (url != null) {
                // The link style adds accent color and underline on top of the span's own style.
                val linkStyles = TextLinkStyles(
                    SpanStyle(color = AccentColor, textDecoration = TextDecoration.Underline)
                )
                // A tap on the linked text calls onLink with the span's url; the span style is
                // applied inside the link, so both styles show.
                withLink(LinkAnnotation.Clickable(url, linkStyles) { onLink(url) }) {
                    withStyle(style) { append(span.text) }
                }
            } else {
                withStyle(style) { append(span.text) }
            }
        }
    }
