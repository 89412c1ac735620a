// Stand-in for the Adapty SDK (com.adapty:android), which no registry serves: the user profile, the
// profile parameters the app sends, and purchase results. The stand-in's profile is the local one:
// the id the app identified with and no access levels (no purchase is ever made through it).
package com.adapty.models

import com.adapty.utils.ImmutableMap
import com.android.billingclient.api.Purchase

class AdaptyProfile internal constructor(
    val profileId: String,
    val customerUserId: String?,
    val accessLevels: ImmutableMap<String, AccessLevel>,
) {
    class AccessLevel internal constructor(
        val isActive: Boolean,
        val expiresAt: String?,
    )

    override fun toString() = "AdaptyProfile(profileId=$profileId, customerUserId=$customerUserId, accessLevels=$accessLevels)"
}

class AdaptyProfileParameters private constructor(
    internal val email: String?,
    internal val facebookAnonymousId: String?,
    internal val customAttributes: Map<String, String>,
) {
    class Builder {
        private var email: String? = null
        private var facebookAnonymousId: String? = null
        private val customAttributes = LinkedHashMap<String, String>()

        fun withEmail(email: String) = apply { this.email = email }

        fun withFacebookAnonymousId(facebookAnonymousId: String) = apply { this.facebookAnonymousId = facebookAnonymousId }

        fun withCustomAttribute(key: String, value: String) = apply { customAttributes[key] = value }

        fun build() = AdaptyProfileParameters(email, facebookAnonymousId, LinkedHashMap(customAttributes))
    }
}

sealed class AdaptyPurchaseResult {
    class Success internal constructor(val profile: AdaptyProfile, val purchase: Purchase?) : AdaptyPurchaseResult()

    object UserCanceled : AdaptyPurchaseResult()

    object Pending : AdaptyPurchaseResult()
}
