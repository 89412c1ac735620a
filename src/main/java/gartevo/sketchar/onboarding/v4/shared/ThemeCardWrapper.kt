/*
 * Forwards all five arguments to CategoryCard unchanged, adding no layout, state or handling of
 * its own.
 */
package gartevo.sketchar.onboarding.v4.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import gartevo.sketchar.base.table.items.ThemeDbItem

/**
 * Single theme card.
 * Public wrapper for [CategoryCard].
 */
@Composable
fun ThemeCardWrapper(
    theme: ThemeDbItem,
    backgroundColor: Color,
    iconRes: Int,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    CategoryCard(
        theme = theme,
        backgroundColor = backgroundColor,
        iconRes = iconRes,
        modifier = modifier,
        onClick = onClick
    )
}
