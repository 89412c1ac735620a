/*
 * Forwards each link string it receives to openLink, with the held activity as the context.
 */
package gartevo.sketchar.learn

internal class ArticleLinkHandler(
    private val activity: ArticleActivity,
) : (String) -> Unit {
    override fun invoke(link: String) {
        openLink(
            context = activity,
            link = link,
        )
    }
}
