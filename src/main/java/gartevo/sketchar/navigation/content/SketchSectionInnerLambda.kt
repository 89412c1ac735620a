/*
 * Composable body that emits a column layout node by hand, with a background color from
 * NavContentLocals. Inside it come a status bar spacer, a top bar titled from
 * R.string.header_sketches and, while ready is true, the content from PickerPendingHelper.show.
 * Node start, the node setup calls and endNode must keep their order around the children, or the
 * children would not belong to this column.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.shared.ui.sharedcomposables.SharedComposables
import gartevo.sketchar.shared.ui.sharedcomposables.StatusBarSpacer

internal class SketchSectionInnerLambda(
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val scope: CoroutineScope,
    private val ready: MutableState<Boolean>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the flags match the checked pattern and the composer reports skipping, the existing
        // column is kept as it is.
        if (changed and 11 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The background color is read from NavContentLocals.current on each pass that is not
            // skipped.
            val modifier = Modifier.background(NavContentLocals.current(composer).backgroundColor(), RectangleShape)
            val lOnNavigationEvent = onNavigationEvent
            val lScope = scope
            val readyState = ready
            // Column layout node with top arrangement and start alignment
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = materializeModifier(composer, modifier)
            val factory = ComposeUiNode.Constructor
            // A missing applier is reported through invalidApplier before any node work starts.
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new node is created from ComposeUiNode.Constructor. On later
            // passes the existing node is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // These setup calls come after the node start and before the first child. They use the
            // ComposeUiNode setters for measure policy, composition locals, key hash and modifier.
            androidx.compose.runtime.i2.c(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            androidx.compose.runtime.i2.c(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            androidx.compose.runtime.i2.a(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            androidx.compose.runtime.i2.b(composer, ComposeUiNode.h_2)
            androidx.compose.runtime.i2.c(composer, materialized, ComposeUiNode.SetModifier)
            // The children follow in this order: spacer, top bar, then the optional picker
            // content.
            StatusBarSpacer(composer, 0)
            val title = androidx.compose.ui.res.h.b(composer, R.string.header_sketches)
            composer.startReplaceableGroup(-795414557)
            // The remembered scroll fraction is built once from 1.0f and reused on later passes.
            // Nothing in this lambda changes it.
            var scrollFraction = composer.rememberedValue()
            if (scrollFraction === Composer.Empty) {
                scrollFraction = androidx.compose.runtime.P1.g(1.0f)
                composer.updateRememberedValue(scrollFraction)
            }
            val scrollFractionState = scrollFraction as MutableState<*>
            composer.endReplaceableGroup()
            // The top bar gets the localized title, the remembered fraction and a
            // SketchSectionNavigationLauncher made from the stored scope and callback. A new
            // launcher instance is created on every pass.
            SharedComposables.TopBar(
                title,
                scrollFractionState,
                SketchSectionNavigationLauncher(lScope, lOnNavigationEvent),
                null, null,
                null, null,
                null, null,
                composer,
                48, 504
            )
            // This group is opened and closed whether ready is true or false, so the group
            // structure stays the same across passes.
            composer.startReplaceableGroup(-1683845243)
            if (readyState.value) {
                PickerPendingHelper.show(lOnNavigationEvent, null, composer, 8, 2)
            }
            composer.endReplaceableGroup()
            // endNode closes the column opened by startReusableNode. Every child emitted above
            // belongs to that column.
            composer.endNode()
        }
    }

}
