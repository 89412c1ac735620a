/*
 * Implements IPlatform by delegating each call to GoogleServicesRepository and converting the
 * repository's result types into the module's sealed GoogleData and GoogleFirebaseToken types. The
 * repository is created lazily, so building a Platform does not touch Google services until a
 * method is first called. Options and the services check return directly, while the token result
 * is handed to the caller's callback.
 */
package com.eltenix.push.internal.platform

import android.content.Context
import com.eltenix.push.internal.platform.repository.GoogleServicesFoundState
import com.eltenix.push.internal.platform.repository.GoogleServicesNotFoundState
import com.eltenix.push.internal.platform.repository.GoogleServicesRepository
import com.eltenix.push.internal.platform.repository.FirebaseTokenFailure
import com.eltenix.push.internal.platform.repository.FirebaseTokenSuccess
import com.google.firebase.FirebaseOptions

class Platform(private val context: Context) : IPlatform {

    /**
     * Built on first use with Kotlin's default synchronized lazy, so concurrent first calls share
     * one repository.
     */
    private val repository by lazy { GoogleServicesRepository(context) }

    override fun loadFirebaseOptions(
        senderId: String,
        projectId: String,
        mobilesdkIdApp: String,
        currentKey: String
    ): FirebaseOptions? {
        return repository.loadFirebaseOptions(
            senderId,
            projectId,
            mobilesdkIdApp,
            currentKey
        )
    }

    override fun loadFirebaseToken(fireBaseToken: (GoogleFirebaseToken) -> Unit) {
        // The caller's callback receives the result only when the repository delivers it, each
        // repository result mapped one-to-one.
        repository.requestFirebaseToken { token ->
            when (token) {
                is FirebaseTokenSuccess -> fireBaseToken(GoogleFirebaseToken.Success(token.token))
                is FirebaseTokenFailure -> fireBaseToken(GoogleFirebaseToken.Failed(token.message))
            }
        }
    }

    override fun searchGoogleServices(): GoogleData {
        // Used as an expression, this when must cover every repository status type for the code to
        // compile.
        return when (val status = repository.checkServices()) {
            is GoogleServicesFoundState -> GoogleData.GoogleServicesIsFound
            is GoogleServicesNotFoundState -> GoogleData.GoogleServicesNotFound(status.message, status.exception)
        }
    }
}
