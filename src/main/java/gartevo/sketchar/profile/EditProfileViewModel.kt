/*
 * Backs a profile-editing screen. loadUser seeds State once from an AuthData, and the setters edit
 * fields under length and character limits. save() uploads any newly picked avatar or background
 * image, then sends one update holding only the fields that differ from the loaded user. The UI
 * reads the StateFlow for values, error flags and busy flags, and collects the Effect SharedFlow
 * for one-off close and error events. Picked URIs and their uploaded ids live outside State, so a
 * repeated save skips uploads that already returned an id.
 */
package gartevo.sketchar.profile

import android.content.Context
import android.net.Uri
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.FileInputStream
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.base.response.auth.UserNameResponse
import gartevo.sketchar.base.response.auth.UserpicResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.query.UserName
import gartevo.sketchar.server.query.UserUpdate
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

class EditProfileViewModel(
    internal val context: Context,
    internal val sketchARApi: SketchARApi,
    internal val sketchARApiKotlin: SketchARApiKotlin
) : ViewModel() {

    /**
     * Outcome that awaitResponse returns from the callback APIs. Success carries the raw response,
     * which may be null; Error carries the ErrorType that onDoneClick and uploadPicture use to
     * choose field flags and the message.
     */
    sealed class UpdateResult {
        data class Success(val response: BaseResponse?) : UpdateResult()
        data class Error(val code: ErrorType) : UpdateResult()
    }

    /**
     * One-off screen events. ShowError carries a server message string, while ShowErrorRes carries
     * a string resource id.
     */
    sealed class Effect {
        data class Close(val saved: Boolean) : Effect()
        data class ShowError(val message: String?) : Effect()
        data class ShowErrorRes(@StringRes val message: Int) : Effect()
    }

    enum class UsernameCheck { OK, NOT_UNIQUE, NOT_VALID, NO_INTERNET }

    /**
     * usernameError also holds the positive "unique" resource, so only null means no check result
     * is shown. checking and saving are busy flags that save() reads to reject repeat taps.
     */
    data class State(
        val userLoaded: Boolean = false,
        val name: String = "",
        val username: String = "",
        val bio: String = "",
        val website: String = "",
        val avatar: String? = null,
        val background: String? = null,
        val nameError: Boolean = false,
        @StringRes val usernameError: Int? = null,
        val websiteError: Boolean = false,
        val checking: Boolean = false,
        val saving: Boolean = false,
    )

    internal val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state

    /**
     * The extra buffer lets tryEmit succeed without suspending while up to 4 effects wait for a
     * slow collector; beyond that, tryEmit returns false and the effect is lost, and with no
     * collector at all emissions are dropped.
     */
    internal val _effects = MutableSharedFlow<Effect>(extraBufferCapacity = 4)
    val effects: SharedFlow<Effect> = _effects

    /**
     * Baseline from loadUser that onDoneClick compares against to decide which fields changed.
     */
    private var oldUser: AuthData? = null
    /**
     * A URI stays set after its upload succeeds; the matching id turning non-null is what marks
     * the upload as done.
     */
    private var newUserPicUri: Uri? = null
    private var newBGUserPicUri: Uri? = null
    private var newUserPicId: String? = null
    private var newBGUserPicId: String? = null

    fun loadUser(user: AuthData?) {
        // Runs only once, so a later call cannot overwrite edits already made.
        if (_state.value.userLoaded) return
        oldUser = user
        // A null user yields empty strings. An empty picture or background URL keeps the current
        // value instead of blanking it.
        _state.update {
            it.copy(
                userLoaded = true,
                name = user?.name ?: "",
                username = user?.username ?: "",
                bio = user?.bio ?: "",
                website = user?.user_url ?: "",
                avatar = user?.picture?.takeIf { p -> p.isNotEmpty() } ?: it.avatar,
                background = user?.background_image_url?.takeIf { p -> p.isNotEmpty() }
                    ?: it.background,
            )
        }
    }

    fun setName(value: String) {
        _state.update { it.copy(name = value.take(MAX_NAME_LENGTH)) }
    }

    fun setUsername(value: String) {
        // Each character is tested alone against USERNAME_ALLOWED, so "John Doe!" becomes
        // "JohnDoe" before the 100-character cap is applied.
        val filtered =
            value.filter { USERNAME_ALLOWED.matches(it.toString()) }.take(MAX_NAME_LENGTH)
        // Any earlier check result is cleared because it no longer matches the edited text.
        _state.update { it.copy(username = filtered, usernameError = null) }
    }

    fun setBio(value: String) {
        _state.update { it.copy(bio = value.take(MAX_BIO_LENGTH)) }
    }

    fun setWebsite(value: String) {
        _state.update { it.copy(website = value, websiteError = false) }
    }

    fun setUserPicUri(uri: Uri) {
        newUserPicUri = uri
        // Clearing the id forces a fresh upload on the next save, even if an earlier picture was
        // already uploaded.
        newUserPicId = null
        _state.update { it.copy(avatar = uri.toString()) }
    }

    fun setBackgroundPicUri(uri: Uri) {
        newBGUserPicUri = uri
        newBGUserPicId = null
        _state.update { it.copy(background = uri.toString()) }
    }

    fun checkUsername() {
        viewModelScope.launch {
            onUsernameFocusLost()
        }
    }

    fun save() {
        val s = _state.value
        // A check or save already in flight makes this a no-op.
        if (s.checking || s.saving) return
        // The flag is set before launching, so a second tap that arrives before the coroutine
        // starts is already rejected.
        _state.update { it.copy(checking = true) }
        viewModelScope.launch {
            onDoneClick()
        }
    }

    private suspend fun onUsernameFocusLost() {
        _state.update { it.copy(checking = true, usernameError = null) }
        when (validateUsername()) {
            UsernameCheck.NO_INTERNET -> _state.update {
                it.copy(
                    usernameError = R.string.alert_message_no_internet,
                    checking = false,
                )
            }

            // The OK result still fills usernameError, with a message saying the name is unique.
            UsernameCheck.OK -> _state.update {
                it.copy(
                    usernameError = (R.string.username_is_unique),
                    checking = false,
                )
            }

            UsernameCheck.NOT_UNIQUE -> _state.update {
                it.copy(
                    usernameError = R.string.username_isnt_unique,
                    checking = false,
                )
            }

            UsernameCheck.NOT_VALID -> _state.update {
                it.copy(
                    usernameError = R.string.username_isnt_valid,
                    checking = false,
                )
            }
        }
    }

    @MainThread
    private suspend fun onDoneClick() {
        // The checking flag that save() set is handed over to saving here.
        _state.update { it.copy(checking = false, saving = true) }

        // upload images first
        if (newUserPicUri != null && newUserPicId == null) {
            // On failure, uploadPicture has already reset saving and emitted an error effect, so
            // this path just stops.
            newUserPicId = uploadPicture(newUserPicUri ?: return)
            if (newUserPicId == null) return
        }
        if (newBGUserPicUri != null && newBGUserPicId == null) {
            newBGUserPicId = uploadPicture(newBGUserPicUri ?: return)
            if (newBGUserPicId == null) return
        }
        // State is read after the uploads, so field edits made while they ran are included.
        val newUser = _state.value

        if (newUser.name.length < 1) {
            _state.update { it.copy(nameError = true, saving = false) }
            return
        }

        var updateUser = false
        // Only changed fields get values. Unchanged ones are set to null, so old name "Ann" with
        // new name "Ann" and an edited bio sends just bio.
        val update = UserUpdate()
        if (newUserPicId != null) {
            update.picture = newUserPicId
            updateUser = true
        }
        if (newBGUserPicId != null) {
            update.background_image_url = newBGUserPicId
            updateUser = true
        }
        if (newUser.name != oldUser?.name) {
            update.name = newUser.name
            updateUser = true
        } else {
            update.name = null
        }
        if (newUser.username != oldUser?.username) {
            update.username = newUser.username
            updateUser = true
        } else {
            update.username = null
        }
        if (newUser.bio != oldUser?.bio) {
            update.bio = newUser.bio
            updateUser = true
        } else {
            update.bio = null
        }
        val wallet = oldUser?.wallet_address
        if (wallet != oldUser?.wallet_address) {
            update.wallet_address = wallet
            updateUser = true
        } else {
            update.wallet_address = null
        }
        if (newUser.website != oldUser?.user_url) {
            update.user_url = newUser.website
            updateUser = true
        } else {
            update.user_url = null
        }

        // With nothing changed and no new image, the screen closes without a server call and
        // reports saved = false.
        if (!updateUser) {
            _state.update { it.copy(saving = false) }
            _effects.tryEmit(Effect.Close(saved = false))
            return
        }

        val res = awaitResponse { callback ->
            sketchARApi.updateUser(update, callback)
        }

        when (res) {
            is UpdateResult.Success -> {
                TimberLogger.logDebug("syncProj", "success update user")
                _state.update { it.copy(saving = false) }
                _effects.tryEmit(Effect.Close(saved = true))
            }

            is UpdateResult.Error -> {
                // URL_INVALID and NAME_INVALID also raise the matching field flag. Every error
                // additionally emits an effect below.
                _state.update {
                    when (res.code) {
                        ErrorType.URL_INVALID -> it.copy(websiteError = true, saving = false)
                        ErrorType.NAME_INVALID -> it.copy(nameError = true, saving = false)
                        else -> it.copy(saving = false)
                    }
                }
                if (res.code == ErrorType.NO_INTERNET) {
                    _effects.tryEmit(Effect.ShowErrorRes(R.string.alert_message_no_internet))
                } else {
                    _effects.tryEmit(Effect.ShowError(res.code.message))
                }
            }
        }
    }

    /**
     * Checks the username currently held in State, and maps transport failures or a missing
     * payload to NO_INTERNET.
     */
    internal suspend fun validateUsername(): UsernameCheck {
        val username = _state.value.username
        val response = try {
            withContext(Dispatchers.IO) { checkUsernameRequest(username) }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            return UsernameCheck.NO_INTERNET
        }
        val data = response.data ?: return UsernameCheck.NO_INTERNET
        // The order matters. Valid but not unique still counts as OK when the name equals the
        // loaded user's own, e.g. an unchanged username that the server reports as taken.
        return when {
            data.unique && data.valid -> UsernameCheck.OK
            !data.valid -> UsernameCheck.NOT_VALID
            username == oldUser?.username -> UsernameCheck.OK
            else -> UsernameCheck.NOT_UNIQUE
        }
    }

    @MainThread
    private suspend fun uploadPicture(uri: Uri): String? {
        // Reading runs on IO; a null result means the URI could not be opened or read.
        val fileBytes = withContext(Dispatchers.IO) { uploadPictureBytes(uri) }
        if (fileBytes == null) {
            _state.update { it.copy(saving = false) }
            _effects.tryEmit(Effect.ShowErrorRes(R.string.error))
            return null
        }

        val res = awaitResponse { callback ->
            sketchARApi.uploadImage(fileBytes, callback)
        }

        // Returns the uploaded image id when the response is a UserpicResponse carrying one.
        if (res is UpdateResult.Success) return (res.response as? UserpicResponse)?.data?.id

        _state.update { it.copy(saving = false) }
        if (res is UpdateResult.Error) {
            if (res.code == ErrorType.NO_INTERNET) {
                _effects.tryEmit(Effect.ShowErrorRes(R.string.alert_message_no_internet))
            } else {
                _effects.tryEmit(Effect.ShowError(res.code.message))
            }
        }
        return null
    }

    // ---- request helpers ----

    private suspend fun checkUsernameRequest(username: String): UserNameResponse =
        sketchARApiKotlin.checkUsername(UserName(username))

    /**
     * Any exception while opening or reading yields null. A null stream from the resolver also
     * ends as null through input?.
     */
    private fun uploadPictureBytes(uri: Uri): ByteArray? = try {
        context.contentResolver.openInputStream(uri).use { input ->
        if (input is FileInputStream) {
            val channel = input.channel
            // For file streams the buffer is sized to the channel length and filled until read
            // returns 0 when full or -1 at end, so array() is the whole file.
            val buffer = ByteBuffer.allocate(channel.size().toInt())
            while (channel.read(buffer) > 0) {
            }
            buffer.array()
        } else {
            // Non-file streams are read to the end with readBytes.
            input?.readBytes()
        }
        }
    } catch (_: Exception) {
        null
    }

    /**
     * Suspends until the UsernameCheckCallback built around the continuation resumes it;
     * cancelling the caller cancels the wait.
     */
    private suspend fun awaitResponse(call: (SketchARApi.ResponseCallback) -> Unit): UpdateResult =
        suspendCancellableCoroutine { continuation ->
            call(UsernameCheckCallback(continuation))
        }

    companion object {
        private const val TAG = "EditProfileViewModel"
        private const val MAX_BIO_LENGTH = 1000
        /**
         * Caps both the display name and the username.
         */
        private const val MAX_NAME_LENGTH = 100
        /**
         * Matches one character, which is how setUsername applies it.
         */
        private val USERNAME_ALLOWED = Regex("[A-Za-z0-9._-]")
    }
}
