/*
 * Composable lambda object that draws a LabeledCard from fixed constructor values. ratio goes in
 * as the card's aspectRatio, and every other value maps across by the same name.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class TitledCardContent(
    private val modifier: Modifier,
    private val title: String,
    private val subtitle: String,
    private val onClick: () -> Unit,
    private val ratio: Float,
    private val anchorTag: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LabeledCard(
            modifier = modifier,
            title = title,
            subtitle = subtitle,
            onClick = onClick,
            aspectRatio = ratio,
            anchorTag = anchorTag,
        )
    }
}
