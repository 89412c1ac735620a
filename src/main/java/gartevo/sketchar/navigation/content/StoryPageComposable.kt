/*
 * Binds one story page, its text colour and a button-click handler into a composable function
 * object that draws them through PageContent.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import gartevo.sketchar.base.table.room.entity.StoryPage

internal class StoryPageComposable(
    private val page: StoryPage,
    private val textColor: Color,
    private val onButtonClick: (String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PageContent(page, textColor, onButtonClick)
    }
}
