/*
 * Lays out up to two theme cards in one row. Tapping either card reports that theme's id and
 * analytics name, then calls onNextClick, so choosing and advancing always happen together and in
 * that order.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import gartevo.sketchar.base.table.items.ThemeDbItem

/**
 * The BoxScope receiver means this can only be called inside a Box, though the body uses no
 * BoxScope member.
 */
@Composable
internal fun BoxScope.ThemePairPageContent(
    firstTheme: ThemeDbItem?,
    firstColor: Color,
    firstIconRes: Int,
    secondTheme: ThemeDbItem?,
    secondColor: Color,
    secondIconRes: Int,
    onCategorySelected: (themeId: Long, analyticsName: String) -> Unit,
    onNextClick: () -> Unit,
) {
    // Each card has weight 1f, so two cards split the width left after the 12dp gap; if one theme
    // is null, the other card fills the row.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 17.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null analytics_name is sent as an empty string, so the callback never receives null.
        firstTheme?.let { theme ->
            CategoryCard(
                theme = theme,
                backgroundColor = firstColor,
                iconRes = firstIconRes,
                modifier = Modifier.weight(1f),
                onClick = {
                    onCategorySelected(theme.id, theme.analytics_name ?: "")
                    onNextClick()
                }
            )
        }
        // This card is handled like the first; with both themes null the row is empty and nothing
        // can be tapped.
        secondTheme?.let { theme ->
            CategoryCard(
                theme = theme,
                backgroundColor = secondColor,
                iconRes = secondIconRes,
                modifier = Modifier.weight(1f),
                onClick = {
                    onCategorySelected(theme.id, theme.analytics_name ?: "")
                    onNextClick()
                }
            )
        }
    }
}
