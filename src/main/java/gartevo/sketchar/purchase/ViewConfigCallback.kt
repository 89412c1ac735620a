/*
 * Adapts a one-argument view-configuration callback into the three-argument onFinish by supplying
 * the paywall and products captured at construction; when onFinish is null, the configuration is
 * dropped.
 */
package gartevo.sketchar.purchase

class ViewConfigCallback(private val onFinish: ((com.adapty.models.AdaptyPaywall, List<com.adapty.models.AdaptyPaywallProduct>, com.adapty.ui.AdaptyUI.LocalizedViewConfiguration)->Unit)?,
                         private val paywall: com.adapty.models.AdaptyPaywall,
                         private val products: List<com.adapty.models.AdaptyPaywallProduct>) : (com.adapty.ui.AdaptyUI.LocalizedViewConfiguration) -> Unit {
    override fun invoke(it: com.adapty.ui.AdaptyUI.LocalizedViewConfiguration) {
        onFinish?.invoke(paywall, products, it)
    }
}
