package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Fixed content lambdas used by the units list.
internal val unitsListStickyHeader: @Composable LazyItemScope.() -> Unit = { UnitsListStickyHeaderLambda.drawStickyHeader(this) }
/**
 * Top-level vals, so each lambda is built once and every composition reuses the same instance.
 */
internal val unitsListBottomSpacer: @Composable LazyItemScope.() -> Unit = { UnitsListItemSpacerLambda.drawItem(this) }
