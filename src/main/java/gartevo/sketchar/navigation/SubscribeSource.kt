package gartevo.sketchar.navigation

import gartevo.sketchar.purchase.PaywallActivity

/** Where the subscribe paywall is opened from; [from] is the paywall's source code. */
enum class SubscribeSource(val from: Int) {
    /** The start offer shown once the purchases have loaded. */
    STAR_ANIM(PaywallActivity.FROM_START_OFFER)
}
