/*
 * Runs SketchARApiKotlin against the local backend whose base URL BackendStandIn supplies. Tokens
 * reach the client through default shared preferences: store writes the install and auth tokens,
 * and each test calls reset after store, before the call that should use them. Failures come back
 * as an ErrorType in the response rather than as thrown exceptions. The client's unauthorised,
 * deleted and banned flags are raised as a side effect of those errors.
 */
package gartevo.sketchar.server

import android.app.Application
import androidx.preference.PreferenceManager
import gartevo.sketchar.server.query.Login
import gartevo.sketchar.server.query.Register
import gartevo.sketchar.server.service.ServerService
import gartevo.sketchar.server.service.ServiceGenerator
import gartevo.sketchar.server.service.SketchARApiKotlin
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * The API client against the backend stand-in: the install token, then the error mapping that
 * raises the unauthorised and deleted flags.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SketchARApiKotlinTest {

    private lateinit var context: Application

    @Before
    fun pointAtTheStandIn() {
        // Reading apiBase resolves the backend once per JVM, starting it when no base URL was
        // given. It must happen before any client is built, because the client is expected to use
        // that base URL.
        BackendStandIn.apiBase
        context = RuntimeEnvironment.getApplication()
    }

    /**
     * commit writes synchronously, so the tokens are stored once this returns. A null value
     * removes its key.
     */
    private fun store(installToken: String?, authToken: String?) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("extra_uuid_token_via_tracker", installToken)
            .putString("extra_auth_token_2", authToken)
            .commit()
    }

    /**
     * A new random installation id on each call gives every test its own install token; the !!
     * operators make a failed request fail the test.
     */
    private fun installToken(api: SketchARApiKotlin): String = runBlocking {
        api.getInstallToken("app", "secret", UUID.randomUUID().toString()).data!!.token!!
    }

    @Test
    fun theInstallTokenIsFetchedOnceAndOpensThePublicCalls() = runBlocking {
        val api = SketchARApiKotlin(context)
        assertEquals(BackendStandIn.apiBase, ServiceGenerator.BASE_URL)
        val uuid = UUID.randomUUID().toString()
        val first = api.getInstallToken("app", "secret", uuid)
        assertNull(first.error)
        val token = first.data?.token
        assertNotNull(token)
        // the same installation gets the same token back
        assertEquals(token, api.getInstallToken("app", "secret", uuid).data?.token)

        // With only an install token stored and the client reset, a public call such as getThemes
        // must succeed with data.
        store(token, null)
        api.reset()
        val themes = api.getThemes()
        assertNull(themes.error)
        assertTrue(themes.data!!.isNotEmpty())
    }

    @Test
    fun anEmptyAppIdIsInvalidInput() = runBlocking {
        // The error arrives in the response with data null; nothing is thrown, even though the
        // installation id is null as well.
        val response = SketchARApiKotlin(context).getInstallToken("", "secret", null)
        assertEquals(ErrorType.INVALID_INPUT, response.error)
        assertNull(response.data)
    }

    @Test
    fun anUnknownUserTokenRaisesTheUnauthorisedFlag() = runBlocking {
        val api = SketchARApiKotlin(context)
        store(installToken(api), "not-a-token")
        api.reset()
        // The flag starts false after reset and turns true only through the failed getCurrentUser,
        // while the deleted flag stays down.
        assertFalse(api.getUserUnAuthorised().value)
        val response = api.getCurrentUser()
        assertEquals(ErrorType.UNAUTHORISED, response.error)
        assertTrue(api.getUserUnAuthorised().value)
        assertFalse(api.getUserDeleted().value)
    }

    @Test
    fun aDeletedAccountRaisesTheDeletedFlag() = runBlocking {
        val api = SketchARApiKotlin(context)
        val install = installToken(api)
        val email = "api-${UUID.randomUUID()}@example.com"
        // ServerService is used directly here, bypassing the client's error mapping. It registers,
        // logs in, then deletes the account through a service holding the user token, so the token
        // stored afterwards belongs to a deleted account.
        val open = ServiceGenerator.createService(context, "", null, install) as ServerService
        open.register("en", Register().apply { this.email = email; name = "Api Test"; password = "sketch123" })
        val token = open.login("en", Login().apply { this.email = email; password = "sketch123" }).data!!.token!!
        val user = ServiceGenerator.createService(context, "", token, install) as ServerService
        user.deleteAccount(user.getCurrentUser("en").data!!.id!!, "en")

        store(install, token)
        api.reset()
        val response = api.getCurrentUser()
        assertEquals(ErrorType.UNAUTHORISED_DELETED, response.error)
        assertTrue(api.getUserDeleted().value)
        assertFalse(api.getUserBanned().value)
    }

    @Test
    fun aPortraitUploadThatTheServerTakesEndsWithoutAnError(): Unit = runBlocking {
        // The test passes when uploadPortraits returns without throwing. The meta part is a
        // one-element JSON array, and each image part carries three bytes under a png file name.
        val service = ServiceGenerator.createService(context, "", null, installToken(SketchARApiKotlin(context))) as ServerService
        fun part(name: String) = MultipartBody.Part.createFormData(name, "$name.png", byteArrayOf(1, 2, 3).toRequestBody())
        service.uploadPortraits("en", null, MultipartBody.Part.createFormData("meta", "[{}]"), part("cropped_extended"), part("processed"), part("sketched"))
    }
}
