/*
 * Runs StyledText again with the captured text, integer alignment and default mask. It passes the
 * captured changed mask with its lowest bit set.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2

class PaywallTextRestartLambda(
    private val text: String,
    private val textAlign: Int,
    private val changed: Int,
    private val default: Int
) : Function2<Composer?, Int, Unit> {
	override fun invoke(
		composer: Composer?,
		changed: Int
	) {
		PaywallComponentsKt.StyledText(
			text,
			textAlign,
			composer,
			this.changed or 1,
			default
		)
	}
}
