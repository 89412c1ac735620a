/*
 * Turns Markdown text into a list of ArticleBlock values. A shared commonmark parser builds a node
 * tree, and convertBlocks walks its children, mapping each block node to zero or more blocks and
 * recursing into quotes, list items and unknown containers. Inline content is flattened by
 * collectInlines into InlineSpan runs, where each run inherits its style from the nodes that
 * enclose it, and normalizeSegments then merges and trims those runs. Paragraphs are split around
 * images, video links, buttons and bookmark HTML, and pending text is flushed into a Paragraph
 * first so that source order is kept. Raw HTML is handled by regex extraction in parseHtmlFragment
 * and textContentInline.
 */
package gartevo.sketchar.learn.article

import gartevo.sketchar.learn.feed.FeedTextResolver
import org.commonmark.ext.autolink.AutolinkExtension
import org.commonmark.ext.front.matter.YamlFrontMatterBlock
import org.commonmark.ext.front.matter.YamlFrontMatterExtension
import org.commonmark.ext.gfm.strikethrough.Strikethrough
import org.commonmark.ext.gfm.strikethrough.StrikethroughExtension
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.ext.gfm.tables.TableBody
import org.commonmark.ext.gfm.tables.TableCell
import org.commonmark.ext.gfm.tables.TableHead
import org.commonmark.ext.gfm.tables.TableRow
import org.commonmark.ext.gfm.tables.TablesExtension
import org.commonmark.ext.image.attributes.ImageAttributes
import org.commonmark.ext.image.attributes.ImageAttributesExtension
import org.commonmark.ext.ins.Ins
import org.commonmark.ext.ins.InsExtension
import org.commonmark.ext.task.list.items.TaskListItemMarker
import org.commonmark.ext.task.list.items.TaskListItemsExtension
import org.commonmark.node.BlockQuote
import org.commonmark.node.BulletList
import org.commonmark.node.Code
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.HtmlBlock
import org.commonmark.node.HtmlInline
import org.commonmark.node.Image
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Link
import org.commonmark.node.LinkReferenceDefinition
import org.commonmark.node.ListBlock
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.node.ThematicBreak
import org.commonmark.parser.Parser

/**
 * Formatting inherited from enclosing inline nodes. Each wrapper copies it with one field changed,
 * so nested styles add up: `***x***` yields a span that is both bold and italic. A nested link
 * replaces url, so the innermost destination wins.
 */
private data class InlineStyle(
    val isBold: Boolean = false,
    val isItalic: Boolean = false,
    val isStrikethrough: Boolean = false,
    val isUnderline: Boolean = false,
    val url: String? = null,
)

/**
 * code is always false here; Code nodes build their InlineSpan directly in collectInlines.
 */
private fun createSegment(text: String, style: InlineStyle): InlineSpan = InlineSpan(
    text = text,
    bold = style.isBold,
    italic = style.isItalic,
    strikethrough = style.isStrikethrough,
    underline = style.isUnderline,
    code = false,
    url = style.url,
)

/**
 * Built once at file level and reused by every parseMarkdown call.
 */
private val parser: Parser = Parser.builder()
    .extensions(
        listOf(
            TablesExtension.create(),
            StrikethroughExtension.create(),
            AutolinkExtension.create(),
            TaskListItemsExtension.create(),
            ImageAttributesExtension.create(),
            YamlFrontMatterExtension.create(),
            InsExtension.create(),
        ),
    )
    .build()

/**
 * Blank input returns an empty list without parsing. Only "\r\n" pairs are rewritten to "\n"; a
 * lone "\r" is left as it is.
 */
internal fun parseMarkdown(markdown: String): List<ArticleBlock> {
    if (markdown.isBlank()) return emptyList()
    val document = parser.parse(markdown.replace("\r\n", "\n"))
    return convertBlocks(document)
}

/**
 * Visits only the direct children of parent. Each branch yields a list, so one node can become no
 * blocks, one block or several.
 */
private fun convertBlocks(parent: Node): MutableList<ArticleBlock> {
    val result = mutableListOf<ArticleBlock>()
    var node = parent.firstChild
    while (node != null) {
        result += when (node) {
            is Heading -> {
                listOf(ArticleBlock.Heading(node.level, node.toInlineSegments()))
            }

            is Paragraph -> {
                // paragraphs gathers every block this one Markdown paragraph turns into.
                // pendingSegments buffers inline spans until an image, video, button or bookmark
                // interrupts them.
                val paragraphs = mutableListOf<ArticleBlock>()
                val pendingSegments = mutableListOf<InlineSpan>()
                var child = node.firstChild
                while (child != null) {
                    when (child) {
                        is Image -> {
                            // Flushing first keeps the text before the image as its own paragraph
                            // above it.
                            flushTextBlock(pendingSegments, paragraphs)
                            val url = child.destination
                            // A non-null result from FeedTextResolver.resolve marks the
                            // destination as a video, so the image becomes a Video block instead.
                            val embedUrl = FeedTextResolver.resolve(url)
                            paragraphs += if (embedUrl != null) {
                                ArticleBlock.Video(embedUrl)
                            } else {
                                ArticleBlock.Image(
                                    url = url.toAbsoluteUrl(),
                                    alt = child.textContent(),
                                )
                            }
                        }
                        is Link -> {
                            val linkUrl = child.destination
                            // A resolvable link becomes a Video only when the paragraph holds
                            // nothing but this link and blank Text nodes. For example, `[clip](u)`
                            // alone becomes a Video, while `see [clip](u)` stays linked text.
                            if (FeedTextResolver.resolve(linkUrl) != null) {
                                var onlyLinkInParagraph = true
                                var sibling = node.firstChild
                                while (sibling != null) {
                                    val isEmptyText = sibling is Text && sibling.literal.isBlank()
                                    if (sibling !== child && !isEmptyText) {
                                        onlyLinkInParagraph = false
                                        break
                                    }
                                    sibling = sibling.next
                                }
                                if (onlyLinkInParagraph) {
                                    flushTextBlock(pendingSegments, paragraphs)
                                    paragraphs += ArticleBlock.Video(FeedTextResolver.resolve(linkUrl)!!)
                                    // continue skips the advance at the bottom of the loop, so the
                                    // cursor is moved here.
                                    child = child.next
                                    continue
                                }
                            }
                            // A link written as `[Text](url "button")` becomes a Button block. The
                            // title comparison is exact and case-sensitive, and the link text is
                            // not added to the pending spans.
                            if (child.title == BUTTON_TITLE) {
                                flushTextBlock(pendingSegments, paragraphs)
                                paragraphs += ArticleBlock.Button(
                                    text = child.textContent().trim(),
                                    url = child.destination,
                                )
                            } else {
                                collectInlines(child, InlineStyle(), pendingSegments)
                            }
                        }
                        is HtmlInline -> {
                            val html = child.literal
                            // find takes only the first iframe in this HTML node. An iframe whose
                            // src does not resolve falls through to the bookmark check and then to
                            // plain text.
                            val iframeMatch = iframeSrcRegex.find(html)
                            val videoUrl = iframeMatch?.groupValues?.get(1)
                                ?.let { FeedTextResolver.resolve(it) }
                            when {
                                videoUrl != null -> {
                                    flushTextBlock(pendingSegments, paragraphs)
                                    paragraphs += ArticleBlock.Video(videoUrl)
                                }
                                // The bookmark's opening markup arrives as one HtmlInline node,
                                // and its inner text and tags arrive as separate sibling nodes.
                                // They are glued back together here so the regexes can see the
                                // whole anchor.
                                html.contains("blog-bookmark", ignoreCase = true) -> {
                                    flushTextBlock(pendingSegments, paragraphs)
                                    // Собираем HTML закладки до узла с закрывающим </a>
                                    val fullHtml = StringBuilder(html)
                                    // Images add only their destination, not an img tag. Other
                                    // nodes add their plain text.
                                    var afterNode = child.next
                                    while (afterNode != null) {
                                        when (afterNode) {
                                            is HtmlInline ->
                                                fullHtml.append(afterNode.literal)
                                            is Text ->
                                                fullHtml.append(afterNode.literal)
                                            is Image ->
                                                fullHtml.append(afterNode.destination)
                                            else ->
                                                fullHtml.append(afterNode.textContent())
                                        }
                                        val closesLink = afterNode is HtmlInline &&
                                            afterNode.literal.contains("</a>", ignoreCase = true)
                                        // The cursor moves past the node before the break, so
                                        // afterNode ends up just after the closing `</a>`. If no
                                        // closing tag is found, the rest of the paragraph is
                                        // consumed and afterNode is null.
                                        afterNode = afterNode.next
                                        if (closesLink) {
                                            break
                                        }
                                    }
                                    // The collected fragment can give a LinkCard or, if no titled
                                    // bookmark is matched, videos, images and a plain text
                                    // paragraph.
                                    paragraphs += parseHtmlFragment(fullHtml.toString())
                                    child = afterNode
                                    continue
                                }
                                else -> {
                                    // Other inline HTML is kept as plain text, with tags removed
                                    // and `<br>` turned into newlines.
                                    pendingSegments += textContentInline(html)
                                }
                            }
                        }
                        else -> {
                            collectInlines(child, InlineStyle(), pendingSegments)
                        }
                    }
                    child = child.next
                }
                // Catches the text after the last interrupting block.
                flushTextBlock(pendingSegments, paragraphs)

                // Картинка и один абзац текста после неё: текст становится подписью
                val imageBlock = if (paragraphs.size == 2) paragraphs[0] as? ArticleBlock.Image else null
                val captionBlock = if (imageBlock != null) paragraphs[1] as? ArticleBlock.Paragraph else null
                var blocks: List<ArticleBlock> = paragraphs
                if (imageBlock != null && captionBlock != null && captionBlock.spans.none { it.url != null }) {
                    val caption = captionBlock.spans.joinToString("") { it.text }.trim()
                    if (caption.isNotEmpty() && caption.length <= CAPTION_MAX) {
                        // The text is split at the first '|'. "Sunset | by Ann" gives title
                        // "Sunset" and note "by Ann". "Sunset|" gives a null note. Since caption
                        // is trimmed, a '|' at index 0 keeps the whole text, '|' included, as the
                        // title.
                        val separatorIndex = caption.indexOf('|')
                        val captionTitle = if (separatorIndex > 0) {
                            caption.substring(0, separatorIndex).trim()
                        } else {
                            caption
                        }
                        val captionNote = if (separatorIndex > 0) {
                            caption.substring(separatorIndex + 1).trim().ifEmpty { null }
                        } else {
                            null
                        }
                        if (captionTitle.isNotEmpty()) {
                            blocks = listOf(imageBlock.withCaptionAndAuthor(captionTitle, captionNote))
                        }
                    }
                }
                blocks
            }

            is BlockQuote -> {
                // The quoted content is converted recursively. Inside paragraphs, a '>' with
                // whitespace or NBSP on both sides becomes a newline, so "one > two" reads as
                // "one\ntwo". Any literal " > " inside quote text is changed the same way.
                val quoted = convertBlocks(node).map { block ->
                    if (block is ArticleBlock.Paragraph) {
                        ArticleBlock.Paragraph(
                            block.spans.map { it.copy(text = innerQuoteMarkRegex.replace(it.text, "\n")) },
                        )
                    } else {
                        block
                    }
                }
                // A quote that converts to no blocks is dropped rather than rendered empty.
                if (quoted.isNotEmpty()) listOf(ArticleBlock.Quote(quoted)) else emptyList()
            }

            is FencedCodeBlock -> {
                // Only leading and trailing newlines are stripped, so indentation inside the code
                // is kept. A blank info string gives a null language.
                listOf(
                    ArticleBlock.CodeBlock(
                        code = node.literal.trim('\n'),
                        language = node.info?.takeIf { it.isNotBlank() },
                    ),
                )
            }

            is IndentedCodeBlock -> {
                listOf(
                    ArticleBlock.CodeBlock(
                        code = node.literal.trim('\n'),
                        language = null,
                    ),
                )
            }

            is ThematicBreak -> listOf(ArticleBlock.DividerBlock)

            is BulletList -> listOf(
                ArticleBlock.ListBlock(
                    ordered = false,
                    items = node.listItems(),
                ),
            )

            is OrderedList -> listOf(
                ArticleBlock.ListBlock(
                    ordered = true,
                    items = node.listItems(),
                    start = node.startNumber,
                ),
            )

            is TableBlock -> {
                // The walk goes section, then row, then cell. Only the first header row is kept.
                // Rows from the body, or from any other section, become data rows. Rows are not
                // padded to the header's width.
                val header = mutableListOf<List<InlineSpan>>()
                val rows = mutableListOf<List<List<InlineSpan>>>()
                var section = node.firstChild
                while (section != null) {
                    var row = section.firstChild
                    while (row != null) {
                        if (row is TableRow) {
                            val cells = mutableListOf<List<InlineSpan>>()
                            var cell = row.firstChild
                            while (cell != null) {
                                if (cell is TableCell) {
                                    cells.add(cell.toInlineSegments())
                                }
                                cell = cell.next
                            }
                            when (section) {
                                is TableHead -> if (header.isEmpty()) header.addAll(cells)
                                is TableBody -> rows.add(cells)
                                else -> rows.add(cells)
                            }
                        }
                        row = row.next
                    }
                    section = section.next
                }
                listOf(ArticleBlock.Table(header, rows))
            }

            is HtmlBlock -> {
                // Block-level HTML goes through the same regex extraction as bookmark fragments.
                parseHtmlFragment(node.literal)
            }

            is LinkReferenceDefinition -> emptyList()

            is YamlFrontMatterBlock -> emptyList()

            else -> if (node.firstChild != null) convertBlocks(node) else emptyList()
        }
        node = node.next
    }
    return result
}

/**
 * Starts from the node itself. Heading and TableCell are not matched in collectInlines, so they
 * reach its default branch and their children are visited with no style.
 */
private fun Node.toInlineSegments(): List<InlineSpan> {
    val segments = mutableListOf<InlineSpan>()
    collectInlines(this, InlineStyle(), segments)
    return normalizeSegments(segments)
}

/**
 * Each item's children become full blocks, so nested lists and multiple paragraphs survive. The
 * task marker is looked for as the item's first child or as that child's first child. checked is
 * null for plain items and true or false for task items.
 */
private fun ListBlock.listItems(): List<ArticleBlock.ListBlock.Item> {
    val items = mutableListOf<ArticleBlock.ListBlock.Item>()
    var child = firstChild
    while (child != null) {
        if (child is ListItem) {
            val blocks = convertBlocks(child)
            val firstNode = child.firstChild
            val marker = firstNode as? TaskListItemMarker
                ?: firstNode?.firstChild as? TaskListItemMarker
            val checked = marker?.isChecked
            items += ArticleBlock.ListBlock.Item(blocks = blocks, checked = checked)
        }
        child = child.next
    }
    return items
}

/**
 * Depth-first and recursive. style is passed down by value, so one branch's formatting never leaks
 * into its siblings.
 */
private fun collectInlines(node: Node, style: InlineStyle, target: MutableList<InlineSpan>) {
    when (node) {
        is Text -> target += createSegment(node.literal, style)
        is TaskListItemMarker, is ImageAttributes -> Unit
        is Code -> target += InlineSpan(
            text = node.literal,
            bold = style.isBold,
            italic = style.isItalic,
            strikethrough = style.isStrikethrough,
            underline = style.isUnderline,
            code = true,
            url = style.url,
        )
        is SoftLineBreak -> target += createSegment(" ", style)
        is HardLineBreak -> target += createSegment("\n", style)
        is HtmlInline -> {
            // Only bold, italic and url are merged in from the enclosing style. Strikethrough and
            // underline come from textContentInline's span unchanged.
            target += textContentInline(node.literal).map { span ->
                span.copy(
                    bold = span.bold || style.isBold,
                    italic = span.italic || style.isItalic,
                    url = span.url ?: style.url,
                )
            }
        }
        is Image -> {
            // An image in inline context, such as inside a heading or a link, contributes only its
            // non-blank alt text.
            val altText = node.textContent()
            if (altText.isNotBlank()) target += createSegment(altText, style)
        }
        is StrongEmphasis -> {
            var child = node.firstChild
            while (child != null) {
                collectInlines(child, style.copy(isBold = true), target)
                child = child.next
            }
        }
        is Emphasis -> {
            var child = node.firstChild
            while (child != null) {
                collectInlines(child, style.copy(isItalic = true), target)
                child = child.next
            }
        }
        is Strikethrough -> {
            var child = node.firstChild
            while (child != null) {
                collectInlines(child, style.copy(isStrikethrough = true), target)
                child = child.next
            }
        }
        is Ins -> {
            var child = node.firstChild
            while (child != null) {
                collectInlines(child, style.copy(isUnderline = true), target)
                child = child.next
            }
        }
        is Link -> {
            var child = node.firstChild
            while (child != null) {
                // The link's destination becomes the url of every span inside it, and it overrides
                // any outer link.
                collectInlines(child, style.copy(url = node.destination), target)
                child = child.next
            }
        }
        else -> {
            // Any other container passes the current style through unchanged.
            var child = node.firstChild
            while (child != null) {
                collectInlines(child, style, target)
                child = child.next
            }
        }
    }
}

/**
 * Collects the text of the node's descendants, not the node's own literal, so calling it on a Text
 * node returns "". Line breaks become spaces. HtmlInline and other literal-bearing leaves
 * contribute nothing.
 */
private fun Node.textContent(): String {
    val builder = StringBuilder()
    fun visit(current: Node) {
        when (current) {
            is Text -> builder.append(current.literal)
            is Code -> builder.append(current.literal)
            is HardLineBreak, is SoftLineBreak -> builder.append(' ')
            else -> {
                var child = current.firstChild
                while (child != null) {
                    visit(child)
                    child = child.next
                }
            }
        }
    }
    var child = firstChild
    while (child != null) {
        visit(child)
        child = child.next
    }
    return builder.toString()
}

private const val BUTTON_TITLE = "button"
/**
 * Counted in characters of the joined, trimmed caption text.
 */
private const val CAPTION_MAX = 300

/**
 * "//" must be tested before "/", or protocol-relative URLs would get the host prefix. Other
 * forms, including relative paths, pass through unchanged. Site-relative paths go to the site, or
 * to the host of the API's setting "sketchar.api.base" where one is given (as ServiceGenerator
 * reads it).
 */
private fun String.toAbsoluteUrl(): String = when {
    startsWith("//") -> "https:$this"
    startsWith("/") -> (System.getProperty("sketchar.api.base")?.let { java.net.URI(it).resolve("/").toString().trimEnd('/') }
        ?: "https://art-learning.example") + this
    else -> this
}

/**
 * Group 1 is the src value in single or double quotes. The whitespace required before src means
 * attributes such as data-src do not match. A value containing a quote character cannot be
 * captured.
 */
private val imgSrcRegex = Regex("<img[^>]*\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)
private val iframeSrcRegex = Regex("<iframe[^>]*\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)
/**
 * The class attribute must come before href, and both must use double quotes. Group 1 is the href
 * and group 2 is the inner HTML; the lazy match stops at the first `</a>`.
 */
private val bookmarkRegex = Regex(
    "<a[^>]*class=\"[^\"]*blog-bookmark[^\"]*\"[^>]*href=\"([^\"]+)\"[^>]*>(.*?)</a>",
    setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
)
/**
 * The class is matched as a substring, and group 1 ends at the first `</span>`. A nested span
 * inside the title would therefore cut it short.
 */
private val bookmarkTitleRegex = Regex(
    "<span[^>]*class=\"[^\"]*blog-bookmark-title[^\"]*\"[^>]*>(.*?)</span>",
    setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
)
private val bookmarkDescRegex = Regex(
    "<span[^>]*class=\"[^\"]*blog-bookmark-desc[^\"]*\"[^>]*>(.*?)</span>",
    setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
)
/**
 * Strips any run from '<' to the next '>', including attributes.
 */
private val tagRegex = Regex("<[^>]+>")
private val brRegex = Regex("<br\\s*/?>", RegexOption.IGNORE_CASE)

/**
 * Only these six entities are decoded; any other entity stays in the text as written.
 */
private fun unescapeHtml(text: String): String = text
    .replace("&nbsp;", " ")
    .replace("&amp;", "&")
    .replace("&quot;", "\"")
    .replace("&#39;", "'")
    .replace("&lt;", "<")
    .replace("&gt;", ">")

/**
 * A bookmark with a non-blank title returns a single LinkCard at once and ignores everything else
 * in the fragment. Otherwise, blocks are grouped by kind, not by source position: resolvable
 * iframes first, then every img, then the remaining text as one unstyled paragraph.
 */
private fun parseHtmlFragment(rawHtml: String): List<ArticleBlock> {
    val blocks = mutableListOf<ArticleBlock>()

    val bookmarkMatch = bookmarkRegex.find(rawHtml)
    if (bookmarkMatch != null) {
        val inner = bookmarkMatch.groupValues[2]
        val title = bookmarkTitleRegex.find(inner)?.groupValues?.get(1)
            ?.let { brRegex.replace(it, "\n") }
            ?.let { unescapeHtml(tagRegex.replace(it, "")) }
            ?.trim()
            .orEmpty()
        val description = bookmarkDescRegex.find(inner)?.groupValues?.get(1)
            ?.let { brRegex.replace(it, "\n") }
            ?.let { unescapeHtml(tagRegex.replace(it, "")) }
            ?.trim()
        // Only the first img inside the bookmark is used as its preview.
        val previewUrl = imgSrcRegex.find(inner)?.groupValues?.get(1)
        // A bookmark whose title is blank falls through to the generic iframe, image and text
        // handling below.
        if (title.isNotBlank()) {
            blocks += ArticleBlock.LinkCard(
                url = bookmarkMatch.groupValues[1].toAbsoluteUrl(),
                imageUrl = previewUrl?.toAbsoluteUrl(),
                title = title,
                description = description?.takeIf { it.isNotBlank() },
            )
            return blocks
        }
    }

    // An iframe whose src does not resolve to a video is dropped, though its tag text is also
    // removed from the paragraph further down.
    iframeSrcRegex.findAll(rawHtml).forEach { match ->
        val url = match.groupValues[1]
        val embedUrl = FeedTextResolver.resolve(url)
        if (embedUrl != null) {
            blocks += ArticleBlock.Video(embedUrl)
        }
    }

    imgSrcRegex.findAll(rawHtml).forEach { match ->
        val url = match.groupValues[1]
        val embedUrl = FeedTextResolver.resolve(url)
        if (embedUrl != null) {
            blocks += ArticleBlock.Video(embedUrl)
        } else {
            // Images found in raw HTML always get an empty alt text.
            blocks += ArticleBlock.Image(url = url.toAbsoluteUrl(), alt = "")
        }
    }

    // By this point the tags are gone, so any text from inside img or iframe markup is not
    // repeated here.
    val text = rawHtml
        .replace(brRegex, "\n")
        .replace(tagRegex, "")
        .let(::unescapeHtml)
        .trim()
    if (text.isNotEmpty()) {
        blocks += ArticleBlock.Paragraph(listOf(InlineSpan(text = text)))
    }

    return blocks
}

/**
 * Unlike parseHtmlFragment, no trimming is done here, so surrounding spaces still join
 * neighbouring spans. HTML that is only tags produces no span.
 */
private fun textContentInline(html: String): List<InlineSpan> {
    val text = html.replace(brRegex, "\n")
        .replace(tagRegex, "")
        .let(::unescapeHtml)
    return if (text.isEmpty()) emptyList() else listOf(InlineSpan(text = text))
}

/**
 * Empty spans are dropped. A span is merged into the previous one when every field but text is
 * equal; blanking text in both copies makes that comparison. Bold "a" followed by bold "b" becomes
 * bold "ab".
 */
private fun normalizeSegments(segments: MutableList<InlineSpan>): List<InlineSpan> {
    val merged = mutableListOf<InlineSpan>()
    for (segment in segments) {
        if (segment.text.isEmpty()) continue
        val last = merged.lastOrNull()
        if (last != null && last.copy(text = "") == segment.copy(text = "")) {
            merged[merged.lastIndex] = last.copy(text = last.text + segment.text)
        } else {
            merged += segment
        }
    }

    // Only the outer edges are trimmed: the start of the first span and the end of the last. Inner
    // whitespace between spans is kept.
    if (merged.isNotEmpty()) {
        val first = merged.first()
        merged[0] = first.copy(text = first.text.trimStart())
        val lastIndex = merged.lastIndex
        val lastSegment = merged[lastIndex]
        merged[lastIndex] = lastSegment.copy(text = lastSegment.text.trimEnd())
    }

    // Removes edge spans that trimming left empty, for example a leading span that held only a
    // space.
    return merged.filter { it.text.isNotEmpty() }
}

/**
 * Whitespace or NBSP is required on both sides, so "a>b" and "->" are left alone.
 */
private val innerQuoteMarkRegex = Regex("[\\s\\u00a0]+>[\\s\\u00a0]+")

/**
 * A paragraph is emitted only if some character is neither whitespace nor NBSP. The buffer is
 * always cleared, so whitespace-only text between blocks is discarded.
 */
private fun flushTextBlock(segments: MutableList<InlineSpan>, blocks: MutableList<ArticleBlock>) {
    if (segments.isNotEmpty() &&
        segments.any { it.text.any { char -> !char.isWhitespace() && char != '\u00a0' } }
    ) {
        blocks += ArticleBlock.Paragraph(spans = normalizeSegments(segments))
    }
    segments.clear()
}
