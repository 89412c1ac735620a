package gartevo.sketchar.learn.feed

import gartevo.sketchar.base.response.publications.PublicationArticle
import gartevo.sketchar.base.response.stories.StoryData
import java.io.Serializable

/**
 * A single piece of content shown in the Learn feed — maps API `PublicationData` after the
 * raw placement code has been resolved to a section label.
 */
data class LearnContentItem(
    val id: Long,
    val type: ContentType,
    val title: String,
    val tag: String,
    val image: String?,
    val imageThumb: String?,
    val videoUrl: String?,
    val videoDescription: String?,
    val article: PublicationArticle?,
    val stories: List<StoryData>?,
    val webUrl: String?,
    /** Raw backend placement code. */
    val placementCode: String? = null,
    /** Server publish time, falling back to the creation time. */
    val publishedAt: String? = null,
) : Serializable {
    /**
     * A blank thumbnail falls back to the full image; the image itself is not blank-checked.
     */
    val thumbnailUrl: String? get() = imageThumb?.takeIf { it.isNotBlank() } ?: image

    /**
     * A blank body falls through to the video description, then to "". The result is never null.
     */
    val description: String get() = article?.bodyMarkdown?.takeIf { it.isNotBlank() } ?: videoDescription ?: ""
    val mediaUrl: String? get() = when (type) {
        // Videos have no image fallback: a null or blank videoUrl gives null.
        ContentType.VIDEO -> videoUrl?.takeIf { it.isNotBlank() }
        else -> article?.media?.takeIf { it.isNotBlank() } ?: image
    }
}
