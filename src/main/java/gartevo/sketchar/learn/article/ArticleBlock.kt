/*
 * Defines the tree of content blocks that an article is made of. Quote and list items each hold
 * their own list of blocks, so blocks can nest to any depth. Headings, paragraphs and table cells
 * hold runs of InlineSpan values rather than plain text.
 */
package gartevo.sketchar.learn.article

internal sealed class ArticleBlock {
  data class Heading(
    val level: Int,
    val spans: List<InlineSpan>,
  ) : ArticleBlock()

  data class Paragraph(
    val spans: List<InlineSpan>,
  ) : ArticleBlock()

  data class Image(
    val url: String,
    val alt: String,
    val caption: String? = null,
    val author: String? = null,
  ) : ArticleBlock() {
    /**
     * Returns a copy with both fields replaced and url and alt kept. A null argument clears that
     * field and does not keep the old value.
     */
    fun withCaptionAndAuthor(
      newCaption: String?,
      newAuthor: String?,
    ): Image = copy(caption = newCaption, author = newAuthor)
  }

  data class Quote(
    val blocks: List<ArticleBlock>,
  ) : ArticleBlock()

  data class CodeBlock(
    val code: String,
    val language: String?,
  ) : ArticleBlock()

  data class Button(
    val text: String,
    val url: String,
  ) : ArticleBlock()

  /** Embedded YouTube video, identified by its id. */
  data class Video(
    val youTubeId: String,
  ) : ArticleBlock()

  /** Link shown as a card with an optional image and description. */
  data class LinkCard(
    val url: String,
    val imageUrl: String?,
    val title: String,
    val description: String?,
  ) : ArticleBlock()

  /**
   * A single shared instance, since a divider carries no data.
   */
  object DividerBlock : ArticleBlock()

  data class ListBlock(
    val items: List<Item>,
    val ordered: Boolean,
    /** Start number for ordered lists. */
    val start: Int = 1,
  ) : ArticleBlock() {
    data class Item(
      val blocks: List<ArticleBlock>,
      val checked: Boolean? = null,
    )
  }

  /**
   * header holds one span list per column. rows adds a level on top: each row is a list of cells,
   * and each cell is a span list.
   */
  data class Table(
    val header: List<List<InlineSpan>>,
    val rows: List<List<List<InlineSpan>>>,
  ) : ArticleBlock()
}
