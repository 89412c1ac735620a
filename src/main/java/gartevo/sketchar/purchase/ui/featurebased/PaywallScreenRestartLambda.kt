/*
 * Stores every argument of one PaywallScreen call so that the Compose runtime can run that call
 * again later. Each run passes the stored values back unchanged.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState

class PaywallScreenRestartLambda(
    private val paywallState: State<PaywallState>,
    private val designState: State<FeatureBasedPaywallState>,
    private val onContinueClickListener: Function0<Unit>,
    private val onRestoreClick: Function0<Unit>,
    private val onTermsClick: Function0<Unit>,
    private val onPrivacyClick: Function0<Unit>,
    private val onProductSelected: Function1<Int, Unit>,
    private val onBackPressed: Function0<Unit>,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
	override fun invoke(
		composer: Composer?,
		changed: Int
	) {
		// The composer comes from invoke, but invoke's own changed argument is ignored. Only the
		// captured mask is passed, with its lowest bit set.
		PaywallComponentsKt.PaywallScreen(
			paywallState,
			designState,
			onContinueClickListener,
			onRestoreClick,
			onTermsClick,
			onPrivacyClick,
			onProductSelected,
			onBackPressed,
			composer,
			this.changed or 1
		)
	}
}
