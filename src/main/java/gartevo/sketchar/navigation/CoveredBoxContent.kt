/*
 * Composes one box layout node around the given content, placing it at the top-start corner. When
 * covered, it strips the content's semantics by clearing them with an empty configurator. The node
 * is created fresh while the composer is inserting, or reused otherwise. It then receives its
 * measure policy, composition locals, key hash and modifier before the content runs inside it, so
 * the content's nodes become the box's children.
 */
package gartevo.sketchar.navigation

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.clearAndSetSemantics
import kotlin.jvm.internal.Lambda

internal class CoveredBoxContent(
    private val covered: Boolean,
    private val content: Function2<Composer, Int, Unit>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        `$changed`: Int
    ) {
        // The body is skipped only when the masked changed bits equal 2 and the composer allows
        // skipping; the earlier node and content then stay as they were.
        if ((`$changed` and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A covered box replaces the semantics of its content
            val modifier = if (covered) {
                Modifier.clearAndSetSemantics(EmptySemanticsConfigurator)
            } else {
                Modifier
            }
            // Children go at the top-start corner, and false keeps the box from passing its
            // minimum constraints on to them.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(modifier)
            val nodeFactory = ComposeUiNode.Constructor
            // An applier that is not an Applier stops composition here, before any node is
            // started.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            androidx.compose.runtime.i2.c(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            androidx.compose.runtime.i2.c(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            androidx.compose.runtime.i2.a(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
            androidx.compose.runtime.i2.b(composer, ComposeUiNode.h_2)
            androidx.compose.runtime.i2.c(composer, materialized, ComposeUiNode.SetModifier)
            // Runs between startReusableNode and endNode, so whatever it emits nests inside this
            // box; passing 0 gives it no changed information from here.
            content.invoke(composer, 0)
            composer.endNode()
        }
    }
}
