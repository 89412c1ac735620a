/*
 * Restart lambda that renders the lifecycle content again with the covered flag, content and
 * changed flags it captured, and it ignores the changed value it is invoked with.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class CoveredBoxRecompose(
    private val covered: Boolean,
    private val content: Function2<Composer, Int, Unit>,
    private val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        `$changed`: Int
    ) {
        // The lowest bit is ORed into the stored flags before updateChangedFlags adjusts them.
        LifecycleContentHost.renderLifecycleContent(
            covered,
            content,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
