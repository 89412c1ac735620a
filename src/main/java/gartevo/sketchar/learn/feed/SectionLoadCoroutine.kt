/*
 * Fetches publications for one placement code and converts them, dropping those that convert to
 * null.
 */
package gartevo.sketchar.learn.feed

internal suspend fun LearnContentViewModel.loadSection(code: String, section: LearnSection, labelFor: (String) -> String): Pair<LearnSection, List<LearnContentItem>> {
    val publications = api.getPublications(50, code)?.data ?: emptyList()
    val items = publications.mapNotNull { it.toContentItem(labelFor) }
    return section to items
}
