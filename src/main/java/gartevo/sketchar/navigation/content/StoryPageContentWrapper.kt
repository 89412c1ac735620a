package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.table.room.entity.StoryPage

/** Wrapper: (page, color, onClick) → PageContent(page, color, onClick). */
@Composable
private fun StoryPageContentWrapper(page: StoryPage, textColor: Long, onButtonClick: (actionType: String) -> Unit) {
    // textColor is a Long and is passed on without conversion.
    PageContent(page, textColor, onButtonClick)
}
