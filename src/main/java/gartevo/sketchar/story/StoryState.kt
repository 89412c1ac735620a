/*
 * An immutable snapshot of the story's pages, the current position and the pause and finish flags.
 */
package gartevo.sketchar.story

import gartevo.sketchar.base.table.room.entity.StoryPage

data class StoryState(
	val pages: List<StoryPage> = emptyList(),
	val currentIndex: Int = 0,
	val isPaused: Boolean = false,
	val isFinished: Boolean = false
) {
	val currentPage get() = pages.getOrNull(currentIndex)
	val isFirstPage get() = currentIndex <= 0
	/**
	 * With no pages the check is 0 >= -1, so the empty story reports itself as on its last page.
	 */
	val isLastPage get() = currentIndex >= pages.size - 1
}
