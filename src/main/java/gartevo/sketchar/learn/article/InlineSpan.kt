/*
 * One run of article text with its formatting flags; url, when not null, is the run's link target.
 */
package gartevo.sketchar.learn.article

data class InlineSpan(
    val text: String,
    val bold: Boolean = false,
    val italic: Boolean = false,
    val strikethrough: Boolean = false,
    val underline: Boolean = false,
    val code: Boolean = false,
    val url: String? = null,
)
