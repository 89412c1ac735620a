// Stand-in for the messaging part of the renamed analytics SDK (com.eltenix.push), which no registry
// serves: the listener an app gives the push module.
package com.eltenix.push.external

interface DTDPushListener {
    fun onPushServiceRegistrationFailed(error: String)
}
