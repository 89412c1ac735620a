package gartevo.sketchar.contestentry.compose.compomemts

import gartevo.sketchar.base.response.contests.Author

/**
 * Opens the profile of the clicked co-author through [onProfileClick].
 */
internal class AuthorClickHandler(
    private val onProfileClick: (String) -> Unit,
    private val author: Author,
) : () -> Unit {
    /**
     * The co-author's username is passed, not an id.
     */
    override fun invoke() {
        onProfileClick(author.username.orEmpty())
    }
}
