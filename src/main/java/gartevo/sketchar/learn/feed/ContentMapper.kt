/*
 * Converts a backend publication into a Learn feed item. It drops the item when the type is
 * unknown, the item is hidden or no title is found, and the caller supplies the placement-to-label
 * lookup.
 */
package gartevo.sketchar.learn.feed

import gartevo.sketchar.base.response.publications.PublicationData

private const val WORDS_PER_MINUTE = 160

internal val imageMarkdownRegex = Regex("!\\[[^\\]]*]\\([^)]*\\)")
/**
 * Matches a markdown link and captures its visible text in group 1; the line above matches a
 * markdown image.
 */
internal val linkMarkdownRegex = Regex("\\[([^\\]]*)]\\([^)]*\\)")
internal val markupRegex = Regex("[#>*_`|~-]+")
internal val whitespaceRegex = Regex("\\s+")

internal fun PublicationData.toContentItem(labelFor: (String?) -> String?): LearnContentItem? {
    val contentType = when (type) {
        "stories" -> ContentType.STORIES
        "article" -> ContentType.ARTICLE
        "video" -> ContentType.VIDEO
        else -> return null
    }
    // A null hidden flag counts as visible.
    if (hidden == true) return null
    // The title comes from the article first, then the video, then the campaign name; if all three
    // are null, the item is dropped.
    val title = article?.title
        ?: video?.title
        ?: campaignName
        ?: return null
    return LearnContentItem(
        id = id,
        type = contentType,
        title = title,
        tag = labelFor(placement) ?: "",
        image = image,
        imageThumb = thumbUrl,
        videoUrl = video?.videoUrl,
        videoDescription = video?.shortDescription,
        article = article,
        stories = stories,
        webUrl = webUrl,
        placementCode = placement,
        publishedAt = publishedAt ?: createdAt,
    )
}
