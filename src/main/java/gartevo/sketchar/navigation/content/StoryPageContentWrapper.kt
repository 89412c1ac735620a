package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.base.table.room.entity.StoryPage

/** Wrapper: (page, color, onClick) → PageContent(page, color, onClick). */
@Composable
private fun StoryPageContentWrapper(page: StoryPage, textColor: Long, onButtonClick: (actionType: String) -> Unit) {
    // textColor is a Long and is converted to a Color before being passed on.
    PageContent(page, Color(textColor), onButtonClick)
}
