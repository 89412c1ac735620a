/*
 * Platform operations the push module needs: building Firebase options, fetching the token
 * asynchronously, and checking Google services.
 */
package com.eltenix.push.internal.platform

import com.google.firebase.FirebaseOptions

interface IPlatform {

    fun loadFirebaseOptions(
        senderId : String,
        projectId : String,
        mobilesdkIdApp : String,
        currentKey : String
    ): FirebaseOptions?

    fun loadFirebaseToken(fireBaseToken: (GoogleFirebaseToken) -> Unit)

    fun searchGoogleServices(): GoogleData
}
