package gartevo.sketchar.choose

import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.projects.projects.PublicationHelper

/**
 * Проверяет, входит ли id медиа, найденный для кандидата, в список id из [stored].
 *
 * @param db база для поиска id медиа
 * @param stored сохранённый список id
 */
internal class ProjectMediaMatcher(
    private val db: DatabaseHelper,
    private val stored: String
) : (String) -> Boolean {
    /**
     * Returns false when no media id is found for the candidate; [stored] is parsed again on every
     * call.
     */
    override fun invoke(candidate: String): Boolean =
        ProjectMediaPublisher.findMediaId(db, candidate)
            ?.let { PublicationHelper.parseIdList(stored).contains(it.toLong()) } ?: false
}
