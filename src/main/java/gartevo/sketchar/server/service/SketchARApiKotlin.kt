/*
 * Wraps the app's server requests in suspend methods that return a response object instead of
 * throwing when the server call fails. Each method picks a ServerService and returns its reply. A
 * null reply becomes an empty response of the expected type, and an exception becomes one carrying
 * the ErrorType chosen by ExceptionMapper. Two services are kept: service, built from a device
 * info header and stored tokens, and authService, which reset() points at that same object when an
 * auth token is stored or at a StubServerService otherwise. The authorised flag decides between
 * them in many methods, and the three MutableStateFlow flags are raised when a failure maps to
 * banned, deleted or unauthorised. File uploads run one batch at a time under a mutex and are
 * remembered by file name and modification time, and the call() helper near the end applies the
 * same catch-and-map sequence for the short one-line methods.
 */
package gartevo.sketchar.server.service

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import androidx.preference.PreferenceManager
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.account.compose.logConcatenated
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logWarning
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.BooleanResponse
import gartevo.sketchar.base.response.StringResponse
import gartevo.sketchar.base.response.adapty.AdaptyIdentifyBody
import gartevo.sketchar.base.response.adapty.AdaptyIdentifyResponse
import gartevo.sketchar.base.response.auth.AchievementsResponse
import gartevo.sketchar.base.response.auth.AchievementsSummaryResponse
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.base.response.auth.FilesData
import gartevo.sketchar.base.response.auth.MediaData
import gartevo.sketchar.base.response.auth.MediaResponse
import gartevo.sketchar.base.response.auth.MediasListResponse
import gartevo.sketchar.base.response.auth.OtpStatusResponse
import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.base.response.auth.UploadFilesResponse
import gartevo.sketchar.base.response.auth.UserNameResponse
import gartevo.sketchar.base.response.collections.CollectionData
import gartevo.sketchar.base.response.collections.CollectionListResponse
import gartevo.sketchar.base.response.collections.CollectionResponse
import gartevo.sketchar.base.response.collections.FeaturedCollectionListResponse
import gartevo.sketchar.base.response.contests.CollabResultListResponse
import gartevo.sketchar.base.response.contests.CollabResultResponse
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.base.response.contests.ContestEntryWinnersListResponse
import gartevo.sketchar.base.response.contests.ContestListResponse
import gartevo.sketchar.base.response.contests.ContestResponse
import gartevo.sketchar.base.response.contests.FeaturedCollabListResponse
import gartevo.sketchar.base.response.contests.LikesListResponse
import gartevo.sketchar.base.response.news.NewsResponse
import gartevo.sketchar.base.response.onboarding.ThemesResponse
import gartevo.sketchar.base.response.publications.PlacementsResponse
import gartevo.sketchar.base.response.publications.PublicationResponse
import gartevo.sketchar.base.response.publications.PublicationsResponse
import gartevo.sketchar.base.response.schoolnet.CoursesResponse
import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.response.schoolnet.Step
import gartevo.sketchar.base.response.sections.SectionsKTLNResponse
import gartevo.sketchar.base.response.stories.FeedBannersResponse
import gartevo.sketchar.base.response.stories.UserResultsResponse
import gartevo.sketchar.base.response.work.WorkListResponse
import gartevo.sketchar.base.response.work.WorkResponse
import gartevo.sketchar.base.response.work.WorksData
import gartevo.sketchar.choose.UploadProgressTracker
import gartevo.sketchar.leaders.ChallengeLeadersResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.mapException
import gartevo.sketchar.server.query.Claim
import gartevo.sketchar.server.query.Collab
import gartevo.sketchar.server.query.CollabResult
import gartevo.sketchar.server.query.ContestEntryData
import gartevo.sketchar.server.query.ElteNix
import gartevo.sketchar.server.query.EntriesList
import gartevo.sketchar.server.query.FeedBack
import gartevo.sketchar.server.query.GooglePayment
import gartevo.sketchar.server.query.LessonProgress
import gartevo.sketchar.server.query.OTPRequest
import gartevo.sketchar.server.query.Register
import gartevo.sketchar.server.query.ScoreEvent
import gartevo.sketchar.server.query.ScoreEventForServer
import gartevo.sketchar.server.query.StarPurchase
import gartevo.sketchar.server.query.UploadArtworksData
import gartevo.sketchar.server.query.UserName
import gartevo.sketchar.server.query.Views
import java.io.File
import java.io.Serializable
import java.util.HashMap
import java.util.Locale
import kotlin.Pair
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.Body

/**
 * Keeps one server setup: the request language, the info header, the anonymous and authorised
 * ServerService instances, the three account-state flags and the upload cache. The Context is held
 * for two things only: reading default shared preferences in reset() and opening the local
 * DatabaseHelper in getDeepLinkLessonDataById. Every public method reads the current services and
 * authorised at call time, so a reset() between two calls changes which service the second call
 * reaches.
 */
class SketchARApiKotlin(private var context: Context) {
    /**
     * Log tag used by deleteCollabResult, getSkillLevels, deleteCollectionById, getSteps and the
     * like and achievement methods near the end. Most other methods pass the literal
     * "SketchARApiKotlin" instead, so log lines from this class appear under two different tags.
     */
    private val TAG = "SketchARApi"

    /**
     * Language code sent with most requests. It starts as "en" and is replaced once in init from
     * the system locale. No other code here writes it, so a locale change after construction is
     * not picked up until a new instance is made.
     */
    internal var lang = "en"
    /**
     * User-agent style text built in init and passed to ServiceGenerator.createService each time a
     * service is created, both in init and in reset(). It stays empty when the package lookup in
     * init fails.
     */
    private var infoHeader = ""
    /**
     * Service used for requests that may run without login. init sets it and reset() may rebuild
     * it. Methods reach it either through ?. or through !!. With ?. a null service takes the
     * null-reply path. With !! a null service throws, and that exception is caught by the method's
     * own catch branches.
     */
    internal var service: ServerService? = null
    /**
     * Service for requests tied to the logged-in user. reset() makes it the very same object as
     * service when an auth token is stored, and a new StubServerService otherwise. Methods that
     * call authService without checking authorised therefore reach the stub while logged out.
     */
    internal var authService: ServerService? = null
    /**
     * Written only by reset(): true exactly when the last reset found an auth token in
     * preferences. Many methods use it to choose between authService and service. errorResponse()
     * uses it to mark empty responses as UNAUTHORISED. Several delete methods use it to refuse
     * without sending a request.
     */
    private var authorised = false

    /**
     * Kotlin runs property initialisers and init blocks in source order, so this block runs before
     * the three flags, loadedFiles and uploadMutex declared below it are set. reset() is called at
     * the end of this block, so it must keep away from those properties or it would meet them
     * uninitialised.
     */
    init {
        TimberLogger.logDebug("INSTALL_TOKEN", "init $this")
        try {
            // Reads this app's own package entry. If the lookup throws NameNotFoundException, the
            // catch only prints the stack trace. infoHeader then stays empty, and the language and
            // services below are still set up.
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val version = pInfo.versionName
            val packageName = pInfo.packageName
            val versionCode = pInfo.versionCode
            val os_version = Build.VERSION.SDK_INT

            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The manufacturer prefix is skipped when the model already contains it, comparing
            // both in lower case with the default locale. For manufacturer "foo" and model "foo 7"
            // the device is "Foo 7". For model "X2" it becomes "Foo X2".
            val device: String =
                if (model.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault()))) {
                    capitalizeFirst(model)
                } else {
                    capitalizeFirst(manufacturer) + " " + model
                }
            // Packs the version name, package name, version code, SDK level and device string into
            // one header text that every service created in this class receives.
            infoHeader =
                "SketchAR/$version ($packageName, build:$versionCode, android version:$os_version, device:$device)"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Takes the first locale of the system-wide configuration, not the app context's, and
        // falls back to "en" when there is no first locale.
        lang = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)?.language ?: "en"

        // The first service carries neither an auth nor an install token and is wrapped in
        // DelegatingServerService. authService starts as a stub, so authorised-only calls have a
        // non-null target even before reset() decides anything.
        service = DelegatingServerService(ServiceGenerator.createService(context, infoHeader, null, null) as ServerService)
        authService = StubServerService()

        // Lets tokens already stored replace these services straight away. When no install token
        // is stored, the wrapped tokenless service from above stays in place.
        reset();
    }

    /**
     * Raised when a failure maps to UNAUTHORISED_BANNED. Like the two flags below, the methods
     * here only ever set it to true. Clearing it is left to whoever holds the flow returned by
     * getUserBanned().
     */
    private val userBanned: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Raised on UNAUTHORISED_DELETED and exposed through getUserDeleted().
     */
    private val userDeleted: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Raised on UNAUTHORISED. getUserUnAuthorised() and the unauthorised property both return this
     * same flow.
     */
    private val userUnAuthorised: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Upload cache keyed by file name. Each value pairs the file's lastModified time with the
     * storage name the server returned for it. uploadAndCache fills it after an upload and
     * isFileCached reads it. Entries are never removed here; a changed modification time just
     * makes the lookup miss, and the next successful upload overwrites the entry.
     */
    private var loadedFiles: HashMap<String, Pair<Long, String>> = HashMap()
    /**
     * Lets only one uploadFiles call at a time run uploadAndCache, so the cache reads and writes
     * of two concurrent batches do not interleave.
     */
    private var uploadMutex: Mutex = Mutex()

    /**
     * Returns the mutable flow itself rather than a read-only view, so an observer can also set it
     * back to false after handling a ban.
     */
    fun getUserBanned(): MutableStateFlow<Boolean> = userBanned

    fun getUserUnAuthorised(): MutableStateFlow<Boolean> = userUnAuthorised

    companion object {
        /**
         * Upper-cases only the first character and leaves the rest untouched: "" stays "", "Foo"
         * comes back unchanged, "foo bar" becomes "Foo bar", and "fOO" becomes "FOO". Used in init
         * to build the device name.
         */
        @JvmStatic
        fun capitalizeFirst(str: String): String {
            if (str.isEmpty())
                return ""
            val first = str[0]
            // When the first letter is already upper case, the original string is returned without
            // building a new one.
            if (Character.isUpperCase(first))
                return str
            else
                return Character.toUpperCase(first) + str.substring(1)
        }
    }

    /**
     * Fetches the achievement summary for userId through service, even when logged in. A null
     * service or a null reply gives errorResponse(). A KotlinNullPointerException is only logged
     * and falls through to the return at the end. Any other exception is mapped to an ErrorType,
     * raises the matching account flag, and comes back inside an empty response.
     */
    suspend fun getAchievementsSummary(userId: String): AchievementsSummaryResponse {
        try
        {
            // The let block runs only when the ?. chain yields null. Its warning names the
            // response type rather than this method, which is how every null-reply warning in this
            // class reads.
            return service?.getAchievementsSummaryByUser(userId)  ?: let {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${AchievementsSummaryResponse::class.simpleName}")
                errorResponse(AchievementsSummaryResponse::class)
            }

        }catch (e: KotlinNullPointerException){
            // printStackTrace writes to standard error as well as the concatenated log line below.
            // Unlike the general branch, this branch raises no flag.
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", AchievementsSummaryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
        }catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", AchievementsSummaryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            // ExceptionMapper picks the ErrorType. Only the three UNAUTHORISED kinds touch a flag;
            // any other type is just copied into the returned response.
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(AchievementsSummaryResponse::class).also { baseResponse ->
                baseResponse.error = errorType
            }
        }
        // Reached only after the KotlinNullPointerException branch, which logs but does not
        // return.
        return errorResponse(AchievementsSummaryResponse::class)
    }

    /**
     * Records an ArtworkLike score event through authService, then sends the like itself. The two
     * steps have separate try blocks. A failed score event is logged and may raise a flag, but the
     * like request still goes out, and only the like's outcome is returned.
     */
    suspend fun likeContestEntry(entryId: Long): ContestEntryResponse {
        try
        {
            // we score a new event
            authService?.sendScoreEvent(ScoreEventForServer(ScoreEvent.ArtworkLike().event_name))  ?: let {
                // When authService is null the chain yields null and this branch logs. The like
                // request below still runs.
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
                errorResponse(BaseResponseWithError::class)
            }
        }catch (e: KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(BaseResponseWithError::class)
        }catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            BaseResponse().extendBy(BaseResponseWithError::class).also { baseResponse ->
                baseResponse.error = errorType
            }
        }

        // The like request is the step whose outcome the caller receives. Its catch branches
        // return directly.
        try
        {
            // When logged in the like goes to authService, otherwise to service. The entry id is
            // sent as its decimal string, so 42 becomes "42".
            val response = if (authorised)
                 authService?.likeContestEntry(entryId.toString(), lang)  ?: let {
                    TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                    errorResponse(ContestEntryResponse::class)
                }else
                service?.likeContestEntry(entryId.toString(), lang) ?: let {
                    TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                    errorResponse(ContestEntryResponse::class)
                }
            return response
        }catch (e: KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestEntryResponse::class)
        }catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(ContestEntryResponse::class).also { baseResponse ->
                baseResponse.error = errorType
            }
        }
    }

    /**
     * Loads the active challenge list through service in every login state, with the same null,
     * KotlinNullPointerException and mapped-error handling as the methods above. Its failure logs
     * use debug level rather than warnings.
     */
    suspend fun getActiveChallenge(): ContestListResponse {
        try {
            return service?.getActiveChallenge(lang) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${ContestListResponse::class.simpleName}")
                errorResponse(ContestListResponse::class)
            }
        } catch (err : KotlinNullPointerException) {
            err.printStackTrace()
            TimberLogger.logDebug("SketchARApiKotlin", "KotlinNullPointerException in ${ContestListResponse::class.simpleName}: ${err.message}")
            return errorResponse(ContestListResponse::class)
        } catch (err : Exception) {
            err.printStackTrace()
            TimberLogger.logDebug("SketchARApiKotlin", "Exception in ${ContestListResponse::class.simpleName}: ${err.message}")
            val exception = ExceptionMapper.mapException(err)
            // The when runs only for its side effects, so the null in its else branch is
            // discarded.
            when (exception) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> null
            }
            return BaseResponse().extendBy(ContestListResponse::class).apply {
                error = exception
            }
        }

    }

    /**
     * Moves the entry identified by id to the given data through authService. authorised is not
     * checked here, so a logged-out call reaches the stub.
     */
    suspend fun moveContestEntry(id: String, data : ContestEntryData): ContestEntryResponse {
        try {
            return authService?.moveContestEntryKTLN(id, data, lang) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                errorResponse(ContestEntryResponse::class)
            }
        } catch (err : KotlinNullPointerException) {
            err.printStackTrace()
            TimberLogger.logDebug("SketchARApiKotlin", "KotlinNullPointerException in ${ContestEntryResponse::class.simpleName}: ${err.message}")
            return errorResponse(ContestEntryResponse::class)
        } catch (err : Exception) {
            err.printStackTrace()
            TimberLogger.logDebug("SketchARApiKotlin", "Exception in ${ContestEntryResponse::class.simpleName}: ${err.message}")
            val exception = ExceptionMapper.mapException(err)
            when (exception) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> null
            }
            return BaseResponse().extendBy(ContestEntryResponse::class).apply {
                error = exception
            }
        }

    }

    /**
     * Fetches the leaders of a challenge. When logged out it asks service, and when logged in it
     * asks authService. level is sent as its decimal string, so level 3 becomes "3"; category and
     * challengeId go through as given.
     */
    suspend fun getChallengeLeaders(challengeId: String, level: Int, category: String): ChallengeLeadersResponse {
        try {
            // The early return keeps the two paths apart. A null reply on either path logs and
            // returns errorResponse().
            if (!authorised) {
                return service?.getChallengeLeaders(challengeId, level.toString(), category, lang) ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin",
                        "Method returned null response for ${ChallengeLeadersResponse::class.simpleName}")
                    errorResponse(ChallengeLeadersResponse::class)
                }
            }
            return authService?.getChallengeLeaders(challengeId, level.toString(), category, lang) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${ChallengeLeadersResponse::class.simpleName}")
                errorResponse(ChallengeLeadersResponse::class)
            }
        } catch (err : KotlinNullPointerException) {
            err.printStackTrace()
            TimberLogger.logDebug("SketchARApiKotlin", "KotlinNullPointerException in ${ChallengeLeadersResponse::class.simpleName}: ${err.message}")
            return errorResponse(ChallengeLeadersResponse::class)
        } catch (err : Exception) {
            err.printStackTrace()
            TimberLogger.logDebug("SketchARApiKotlin", "Exception in ${ChallengeLeadersResponse::class.simpleName}: ${err.message}")
            val exception = ExceptionMapper.mapException(err)
            when (exception) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> null
            }
            return BaseResponse().extendBy(ChallengeLeadersResponse::class).apply {
                error = exception
            }
        }

    }

    /**
     * Saves a new work through authService, sending lang before the data. A null authService or
     * reply returns errorResponse(), which is marked UNAUTHORISED when logged out. updateWork
     * changes an existing work instead.
     */
    suspend fun saveWork(data: WorksData): WorkResponse {
        try {
            return authService?.putWork(lang, data) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${WorkResponse::class.simpleName}")
                errorResponse(WorkResponse::class)
            }
        } catch (err : KotlinNullPointerException) {
            err.printStackTrace()
            TimberLogger.logDebug("SketchARApiKotlin", "KotlinNullPointerException in ${WorkResponse::class.simpleName}: ${err.message}")
            return errorResponse(WorkResponse::class)
        } catch (err : Exception) {
            err.printStackTrace()
            TimberLogger.logDebug("SketchARApiKotlin", "Exception in ${WorkResponse::class.simpleName}: ${err.message}")
            val exception = ExceptionMapper.mapException(err)
            when (exception) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> null
            }
            return BaseResponse().extendBy(WorkResponse::class).apply {
                error = exception
            }
        }

    }

    /**
     * Shared flag raising used by getCollab, getCollabByHash, sendBannerViewed and getCollabLikes;
     * the other methods repeat the same three-way when inline. Any ErrorType outside the three
     * UNAUTHORISED kinds leaves every flag unchanged.
     */
    private fun incrementUnauthorizedError(errorType: ErrorType) {
        when (errorType) {
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
    }

    /**
     * Fetches a collab result by contest id through service regardless of login. The whole try is
     * an expression, so each branch ends in the response that is handed back. getCollabResult near
     * the end asks through currentService() instead.
     */
    suspend fun getCollab(contestId: Long): CollabResultResponse {
        return try {
            service?.getCollabResult(contestId.toString(), lang)  ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${CollabResultResponse::class.simpleName}")
                errorResponse(CollabResultResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", CollabResultResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(CollabResultResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", CollabResultResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            // Raises the banned, deleted or unauthorised flag when the mapped type is one of those
            // three, before the error response is built.
            incrementUnauthorizedError(errorType)
            BaseResponse().extendBy(CollabResultResponse::class).apply {
                this.error = errorType
            }
        }
    }

    /**
     * Rebuilds the services from tokens saved in default shared preferences and recomputes
     * authorised. Within this class it is the only place tokens are read, so calling it again
     * after a token is saved or removed is what makes later calls use it. Until then every method
     * keeps the services it already had.
     */
    fun reset() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val authToken = preferences.getString("extra_auth_token_2", null)
        val installToken = preferences.getString("extra_uuid_token_via_tracker", null)
        TimberLogger.logDebug("INSTALL_TOKEN", "in reset $installToken $this")
        // Without an install token the current service is kept as it is, even when an auth token
        // exists. On the first call from init that is the tokenless wrapped service.
        if (installToken != null) {
            // This service is created without the DelegatingServerService wrapper used in init. It
            // receives both tokens, and the auth token may still be null here.
            service = ServiceGenerator.createService(context, infoHeader, authToken, installToken) as ServerService
        }
        // With an auth token, authService becomes the same object as service, so the authorised
        // and anonymous paths then share one instance. Without one, authService gets a fresh stub
        // and authorised turns false.
        if (authToken != null) {
            authorised = true
            authService = service
        } else {
            authorised = false
            authService = StubServerService()
        }
    }

    /**
     * Looks up a collab result by its hash string, always through service, with the same fallbacks
     * as getCollab.
     */
    suspend fun getCollabByHash(hash: String): CollabResultResponse {
        return try {
            service?.getCollabResultByHash(hash, lang) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${CollabResultResponse::class.simpleName}")
                errorResponse(CollabResultResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", CollabResultResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(CollabResultResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", CollabResultResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            incrementUnauthorizedError(errorType)
            BaseResponse().extendBy(CollabResultResponse::class).apply {
                this.error = errorType
            }
        }
    }

    /**
     * Reports a banner as viewed, through authService when logged in and through service
     * otherwise. The id is sent as given. The parenthesised if lets one elvis cover a null from
     * either branch.
     */
    suspend fun sendBannerViewed(excludeImageId: Long): BaseResponseWithError {
        return try {
            (if(authorised){
                authService?.sendBannerViewed(excludeImageId)
            } else service?.sendBannerViewed(excludeImageId)
                    )?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
                errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            incrementUnauthorizedError(errorType)
            BaseResponse().extendBy(BaseResponseWithError::class).apply {
                this.error = errorType
            }
        }
    }

    /**
     * Fetches the likes of a collab result through service, sending page unchanged.
     * getCollabResultLikes near the end sends page * 10 for the same service method.
     */
    suspend fun getCollabLikes(postId: Long, page: Int): LikesListResponse {
        return try {
            service?.getCollabResultLikes(postId.toString(), lang, page) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${LikesListResponse::class.simpleName}")
                errorResponse(LikesListResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", LikesListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(LikesListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", LikesListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            incrementUnauthorizedError(errorType)
            BaseResponse().extendBy(LikesListResponse::class).apply {
                error = errorType
            }
        }
    }

    /**
     * Marks a collab result as viewed, through authService when logged in and through service
     * otherwise. The id goes out as a decimal string. The nullable local makes the null check an
     * explicit if rather than an elvis.
     */
    suspend fun markCollabResultViewed(id: Long): CollabResultResponse {
        return try {
            val response: CollabResultResponse? =  if (authorised) authService?.sendCollabResultViewed(
                id.toString(), lang
            )
            else service?.sendCollabResultViewed(id.toString(), lang)
            if (response != null) response else {
                TimberLogger.logWarning(
                    "SketchARApiKotlin",
                    "Method returned null response for ${CollabResultResponse::class.simpleName}"
                )
                errorResponse(CollabResultResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated(
                "KotlinNullPointerException in ",
                CollabResultResponse::class.simpleName,
                ": ",
                e.message, tag = "SketchARApiKotlin")
            errorResponse(CollabResultResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated(
                "Exception in ",
                CollabResultResponse::class.simpleName,
                ": ",
                e.message, tag = "SketchARApiKotlin")
            // The error response is built in three steps rather than with apply, but it ends the
            // same way: an empty CollabResultResponse carrying the mapped type.
            val errType = ExceptionMapper.mapException(e)
            when (errType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else ->{}
            }
            val errorResponse = BaseResponse().extendBy(CollabResultResponse::class)
            errorResponse.error = errType
            errorResponse
        }
    }

    /**
     * Loads collab results for id through service in every login state. Page 0 asks from offset 0
     * and page 3 from offset 30.
     */
    suspend fun loadCollabResultList(id: Long, page: Int): CollabResultListResponse {
        return try {
            // ten results per page
            val response: CollabResultListResponse? = service?.getCollabResultList(
                id.toString(), lang, page * 10
            )
            if (response != null) response else {
                TimberLogger.logWarning(
                    "SketchARApiKotlin",
                    "Method returned null response for ${CollabResultListResponse::class.simpleName}"
                )
                errorResponse(CollabResultListResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated(
                "KotlinNullPointerException in ",
                CollabResultListResponse::class.simpleName,
                ": ",
                e.message, tag = "SketchARApiKotlin")
            errorResponse(CollabResultListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated(
                "Exception in ",
                CollabResultListResponse::class.simpleName,
                ": ",
                e.message, tag = "SketchARApiKotlin")
            val errType = ExceptionMapper.mapException(e)
            when (errType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else ->{}
            }
            val errorResponse = BaseResponse().extendBy(CollabResultListResponse::class)
            errorResponse.error = errType
            errorResponse
        }
    }

    /**
     * Sends an ElteNix object in the request body with lang, through authService when logged in
     * and through service otherwise.
     */
    suspend fun sendElteNix(dev: ElteNix? = null): BaseResponseWithError {
        return try {
            val response: BaseResponseWithError? = if (authorised) {
                // A null dev is replaced by a new ElteNix(), so the request always carries one.
                if (dev != null) {
                    authService?.sendElteNixID(lang, dev)
                } else authService?.sendElteNixID(lang, ElteNix())
            }
            else {
                if (dev != null) {
                    service?.sendElteNixID(lang, dev)
                } else service?.sendElteNixID(lang, ElteNix())
            }
            if (response != null) response else {
                TimberLogger.logWarning(
                    "SketchARApiKotlin",
                    "Method returned null response for ${BaseResponseWithError::class.simpleName}"
                )
                errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated(
                "KotlinNullPointerException in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message, tag = "SketchARApiKotlin")
            errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated(
                "Exception in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message, tag = "SketchARApiKotlin")
            val errType = ExceptionMapper.mapException(e)
            when (errType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else ->{}
            }
            val errorResponse = BaseResponse().extendBy(BaseResponseWithError::class)
            errorResponse.error = errType
            errorResponse
        }
    }

    /**
     * Loads a sorted page of collabs, through authService when logged in. For page 2 the request
     * asks from offset 20, and sort goes through as given.
     */
    suspend fun getCollabs(page: Int, sort: String): ContestListResponse {
        try {
            TimberLogger.logDebug("publicsource", "getting collabs page $page sort $sort")
            // the server expects an item offset, ten items per page
            val response = if (authorised) {
                authService?.getCollabs(lang, page * 10, sort)
            } else {
                service?.getCollabs(lang, page * 10, sort)
            }
            // A null service on either side gives null here as well as a null reply, and both
            // return errorResponse().
            if (response == null) {
                TimberLogger.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${ContestListResponse::class.simpleName}")
                return errorResponse(ContestListResponse::class)
            }
            return response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val error = ExceptionMapper.mapException(e)
            when (error) {
                ErrorType.UNAUTHORISED_BANNED     -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED    -> userDeleted.update { true }
                ErrorType.UNAUTHORISED            -> userUnAuthorised.update { true }
                else                              -> {}
            }
            val response = BaseResponse().extendBy(ContestListResponse::class)
            response.error = error
            return response
        }
    }

    /**
     * Sends feedback, through authService when logged in and through service otherwise. A null
     * reply is logged as a warning and replaced by errorResponse().
     */
    suspend fun sendFeedback(back: FeedBack): BaseResponseWithError {
        try {
            val response = if (authorised) {
                authService?.sendFeedback(back)
            } else {
                service?.sendFeedback(back)
            }
            if (response == null) {
                TimberLogger.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${BaseResponseWithError::class.simpleName}")
                return errorResponse(BaseResponseWithError::class)
            }
            return response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val error = ExceptionMapper.mapException(e)
            when (error) {
                ErrorType.UNAUTHORISED_BANNED     -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED    -> userDeleted.update { true }
                ErrorType.UNAUTHORISED            -> userUnAuthorised.update { true }
                else                              -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            response.error = error
            return response
        }
    }

    /**
     * Loads a collection by id together with apiLevel through authService, which is the stub when
     * logged out. The !! throws when authService is null, and one of the catch branches below
     * handles that throw instead of letting it reach the caller.
     */
    suspend fun getCollection(collectionid: Long, apiLevel: Int): CollectionResponse {
        try {
            val response = authService!!.getCollection(collectionid.toString(), lang, apiLevel)
            // Covers a null reply from the service call itself; a null authService never reaches
            // this line because of the !! above.
            if (response == null) {
                TimberLogger.logWarning("SketchARApiKotlin",
                    "Method returned null response for ${CollectionResponse::class.simpleName}")
                return errorResponse(CollectionResponse::class)
            }
            return response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", CollectionResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(CollectionResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", CollectionResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val error = ExceptionMapper.mapException(e)
            when (error) {
                ErrorType.UNAUTHORISED_BANNED     -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED    -> userDeleted.update { true }
                ErrorType.UNAUTHORISED            -> userUnAuthorised.update { true }
                else                              -> {}
            }
            val response = BaseResponse().extendBy(CollectionResponse::class)
            response.error = error
            return response
        }
    }

    /**
     * Sends lesson progress, through authService when logged in and through service otherwise. The
     * return inside run leaves the whole method, so errorResponse() goes straight to the caller.
     */
    suspend fun sendLessonProgress(progress: LessonProgress): BaseResponseWithError {
        try {
            return (if (authorised)
                authService?.sendLessonProgress(progress)
            else
                service?.sendLessonProgress(progress)) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
                return errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)

            // Update flows based on error type
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val res = BaseResponse().extendBy(BaseResponseWithError::class)
            res.error = errorType
            return res
        }
    }

    /**
     * Marks notifications as seen through authService without checking authorised.
     */
    suspend fun sendNotificationsSeen(): BaseResponseWithError {
        try {
            return authService?.sendNotificationsSeen() ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
                return errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)

            // Update flows based on error type
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val res = BaseResponse().extendBy(BaseResponseWithError::class)
            res.error = errorType
            return res
        }
    }

    /**
     * Loads a user's collections through service forced with !!. page becomes an offset of page *
     * 10, so page 1 asks from item 10. getCollectionsOfUserPage sends the same request through
     * currentService().
     */
    suspend fun getUserCollections(userId: Long, page: Int): CollectionListResponse {
        try {
            return service!!.getCollectionsOfUser(userId.toString(), lang, page * 10) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${CollectionListResponse::class.simpleName}")
                return errorResponse(CollectionListResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", CollectionListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(CollectionListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", CollectionListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)

            // Update flows based on error type
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val res = BaseResponse().extendBy(CollectionListResponse::class)
            res.error = errorType
            return res
        }
    }

    /**
     * Loads the entries of a collection through service forced with !!, passing page unchanged as
     * the third argument.
     */
    suspend fun getCollectionEntries(collectionId: Long, page: Int): ContestEntryListResponse {
        try {
            return service!!.getCollectionEntries(collectionId.toString(), lang, page) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryListResponse::class.simpleName}")
                return errorResponse(ContestEntryListResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestEntryListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)

            // Update flows based on error type
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val res = BaseResponse().extendBy(ContestEntryListResponse::class)
            res.error = errorType
            return res
        }
    }

    /**
     * Reports a popup view through service in every login state. Its logs use the qualified class
     * name, unlike most methods here. sendPopupClick is the matching click report.
     */
    suspend fun sendPopupView(id: String): BaseResponseWithError {
        try {
            return service?.sendPopupView(id)
                ?: run {
                    TimberLogger.logWarning(
                        "SketchARApiKotlin",
                        "Method returned null response for ${BaseResponseWithError::class.qualifiedName}"
                    )
                    errorResponse(BaseResponseWithError::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ", BaseResponseWithError::class.qualifiedName, ": ",
                e.message, "SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ", BaseResponseWithError::class.qualifiedName, ": ", e.message,
                "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            // Auth failures raise the matching session flag for observers
            when (errorType) {
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }

                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }

                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Looks up a contest by alias through service. The cast to ContestResponse? keeps the elvis
     * result typed as ContestResponse.
     */
    suspend fun getContestByAlias(alias: String): ContestResponse {
        try {
            return service?.getContestByAlias(
                alias,
                lang
            ) as ContestResponse?
                ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin",
                        "Method returned null response for ${ContestResponse::class.qualifiedName}")
                    errorResponse(ContestResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ", ContestResponse::class.qualifiedName, ": ",
                e.message, "SketchARApiKotlin")
            return errorResponse(ContestResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ", ContestResponse::class.qualifiedName, ": ", e.message,
                "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }

                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }

                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(ContestResponse::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Loads a contest by numeric id through service, always passing "created_at" as the third
     * argument. getContestByIdKotlin sends the same request through currentService() instead.
     */
    suspend fun getContestById(id: Long): ContestResponse {
        try {
            return service?.getContest(
                id.toString(),
                lang,
                "created_at"
            ) as ContestResponse?
                ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin",
                        "Method returned null response for ${ContestResponse::class.qualifiedName}")
                    errorResponse(ContestResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ", ContestResponse::class.qualifiedName, ": ",
                e.message, "SketchARApiKotlin")
            return errorResponse(ContestResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ", ContestResponse::class.qualifiedName, ": ", e.message,
                "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }

                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }

                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(ContestResponse::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Reports a popup click through service, the counterpart of sendPopupView, with the same
     * qualified-name logging.
     */
    suspend fun sendPopupClick(id: String): BaseResponseWithError {
        try {
            return service?.sendPopupClick(id)
                ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin",
                        "Method returned null response for ${BaseResponseWithError::class.qualifiedName}")
                    errorResponse(BaseResponseWithError::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ", BaseResponseWithError::class.qualifiedName, ": ",
                e.message, "SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ", BaseResponseWithError::class.qualifiedName, ": ", e.message,
                "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }

                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }

                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Marks a publication viewed, choosing the service by authorised in one expression. When the
     * chosen service is null, the run block returns errorResponse() directly.
     */
    suspend fun sendPublicationViewed(id: Long): PublicationResponse{
        try {
            return (if (authorised) authService else service)?.sendPublicationViewed(id) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${PublicationResponse::class.simpleName}")
                return errorResponse(PublicationResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", PublicationResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(PublicationResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", PublicationResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(PublicationResponse::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Looks up a contest by hash through service, the hash-based partner of getContestById and
     * getContestByAlias.
     */
    suspend fun getContestByHash(hash: String): ContestResponse{
        try {
            return service?.getContestByHash(hash, lang) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestResponse::class.simpleName}")
                return errorResponse(ContestResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(ContestResponse::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Sends a score event to authService, wrapping only the event_name of scoreEvent in
     * ScoreEventForServer. likeContestEntry sends the same kind of request before its like.
     */
    suspend fun sendScoreEvent(scoreEvent: ScoreEvent): BaseResponseWithError{
        try {
            return authService?.sendScoreEvent(ScoreEventForServer(scoreEvent.event_name)) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
                return errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Loads one contest entry by numeric id through service. The String overload below looks one
     * up by hash; the two differ only in their parameter type.
     */
    suspend fun getContestEntry(id: Long): ContestEntryResponse{
        try {
            return service?.getContestEntry(id.toString(), lang) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                return errorResponse(ContestEntryResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestEntryResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(ContestEntryResponse::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Reports a star purchase through authService without checking authorised.
     */
    suspend fun purchaseStars(purchase: StarPurchase):BaseResponseWithError{
        try {
            return authService?.sendStarPurchase(purchase) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin","Method returned null response for ${BaseResponseWithError::class.simpleName}")
                return errorResponse(BaseResponseWithError::class)
            }
        }catch(e:KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ",BaseResponseWithError::class.simpleName,": ",e.message,"SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e:Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",BaseResponseWithError::class.simpleName,": ",e.message,"SketchARApiKotlin")
            val error = ExceptionMapper.mapException(e)

            when(error){
                ErrorType.UNAUTHORISED_BANNED ->{
                    // The compare-and-set loop rereads the current value and retries until the
                    // flow holds true, which ends the same way as update { true } in the other
                    // methods.
                    do {
                        val current = userBanned.value
                    } while (!userBanned.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED_DELETED ->{
                    do {
                        val current = userDeleted.value
                    } while (!userDeleted.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED ->{
                    do {
                        val current = userUnAuthorised.value
                    } while (!userUnAuthorised.compareAndSet(current, true))
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            response.error = error
            return response
        }
    }

    /**
     * Loads a contest entry by hash through service. The cast after the elvis only restates the
     * declared type.
     */
    suspend fun getContestEntry(hash:String):ContestEntryResponse {
        try {
            return service?.getContestEntryByHash(hash, lang) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin","Method returned null response for ${ContestEntryResponse::class.simpleName}")
                return errorResponse(ContestEntryResponse::class)
            } as ContestEntryResponse
        }catch(e:KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ",ContestEntryResponse::class.simpleName,": ",e.message,"SketchARApiKotlin")
            return errorResponse(ContestEntryResponse::class)
        } catch (e:Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",ContestEntryResponse::class.simpleName,": ",e.message,"SketchARApiKotlin")
            val error = ExceptionMapper.mapException(e)

            when(error){
                ErrorType.UNAUTHORISED_BANNED ->{
                    do {
                        val current = userBanned.value
                    } while (!userBanned.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED_DELETED ->{
                    do {
                        val current = userDeleted.value
                    } while (!userDeleted.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED ->{
                    do {
                        val current = userUnAuthorised.value
                    } while (!userUnAuthorised.compareAndSet(current, true))
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(ContestEntryResponse::class)
            response.error = error
            return response
        }
    }

    /**
     * Sends amount stars to the user with userId, written as a decimal string, through
     * authService.
     */
    suspend fun transferStarsToUser(userId: Long, amount: Int): BaseResponseWithError {
        try {
            return authService?.sendStarToAnotherUser(userId.toString(), amount) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin","Method returned null response for ${BaseResponseWithError::class.simpleName}")
                return errorResponse(BaseResponseWithError::class)
            }
        }catch(e:KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ",BaseResponseWithError::class.simpleName,": ",e.message,"SketchARApiKotlin")
            return errorResponse(BaseResponseWithError::class)
        } catch (e:Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",BaseResponseWithError::class.simpleName,": ",e.message,"SketchARApiKotlin")
            val error = ExceptionMapper.mapException(e)

            when(error){
                ErrorType.UNAUTHORISED_BANNED ->{
                    do {
                        val current = userBanned.value
                    } while (!userBanned.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED_DELETED ->{
                    do {
                        val current = userDeleted.value
                    } while (!userDeleted.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED ->{
                    do {
                        val current = userUnAuthorised.value
                    } while (!userUnAuthorised.compareAndSet(current, true))
                }
                else -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            response.error = error
            return response
        }
    }

    /**
     * Loads contests through authService when logged in and through service otherwise, asking with
     * 0 and -1 as the numeric arguments. Both services are forced with !!, so a null one throws
     * and ends in a catch branch. The two debug lines tell the paths apart in logs.
     */
    suspend fun getPositionContests(): ContestListResponse {
        // result is typed BaseResponse so the three branches unify, and the cast at the end
        // narrows it back.
        val result: BaseResponse = try {
            val response = if (authorised) {
                TimberLogger.logDebug("positionContest","token")
                authService!!.getContests(lang, 0, -1)
            } else {
                TimberLogger.logDebug("positionContest","tokenfree")
                service!!.getContests(lang, 0, -1)
            }

            response ?: run {
                TimberLogger.logWarning("SketchARApiKotlin","Method returned null response for ${ContestListResponse::class.simpleName}")
                errorResponse(ContestListResponse::class)
            }
        }catch(e:KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ",ContestListResponse::class.simpleName,": ",e.message,"SketchARApiKotlin")
            errorResponse(ContestListResponse::class)
        } catch (e:Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",ContestListResponse::class.simpleName,": ",e.message,"SketchARApiKotlin")
            val error = ExceptionMapper.mapException(e)

            when(error){
                ErrorType.UNAUTHORISED_BANNED ->{
                    do {
                        val current = userBanned.value
                    } while (!userBanned.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED_DELETED ->{
                    do {
                        val current = userDeleted.value
                    } while (!userDeleted.compareAndSet(current, true))
                }
                ErrorType.UNAUTHORISED ->{
                    do {
                        val current = userUnAuthorised.value
                    } while (!userUnAuthorised.compareAndSet(current, true))
                }
                else -> {}
            }
            val failure = BaseResponse().extendBy(ContestListResponse::class)
            failure.error = error
            failure
        }
        // Every outcome, including the error responses, is handed back as a contest list
        return result as ContestListResponse
    }

    /**
     * Requests a one-time code for the given text through authService, wrapping it in OTPRequest.
     * getOtpStatus wraps its token the same way. Failures are logged at error level here.
     */
    suspend fun sendOtp(request: String): BaseResponseWithError = try {
        val response = authService?.sendVRCode(lang, OTPRequest(request))
        if(response == null){
            TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
            errorResponse(BaseResponseWithError::class)
        }else{
            response
        }
    }catch (e: KotlinNullPointerException){
        e.printStackTrace()
        TimberLogger.logError("SketchARApiKotlin", "KotlinNullPointerException in ${BaseResponseWithError::class.simpleName}: ${e.message}")
        errorResponse(BaseResponseWithError::class)
    }catch (e: Exception){
        e.printStackTrace()
        TimberLogger.logError("SketchARApiKotlin", "Exception in ${BaseResponseWithError::class.simpleName}: ${e.message}")
        val error = ExceptionMapper.mapException(e)
        when(error){
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
        // apply returns the response itself, so this expression becomes the method's value.
        BaseResponse().extendBy(BaseResponseWithError::class).apply {
            this.error = error
        }
    }

    /**
     * Loads a page of archived contests, through authService when logged in. Unlike most list
     * methods, page goes out as is with 10 beside it, so page 2 is sent as 2, not 20.
     */
    suspend fun getContestsArchive(page: Int): ContestListResponse = try {
        val response = if (authorised){
            TimberLogger.logDebug("positionContest", "token")
            authService!!.getContestsArchive(lang, page, 10)
        } else {
            TimberLogger.logDebug("positionContest", "tokenfree")
            service!!.getContestsArchive(lang, page, 10)
        }
        if(response == null){
            TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestListResponse::class.simpleName}")
            errorResponse(ContestListResponse::class) as ContestListResponse
        }else{
            response
        }

    } catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        TimberLogger.logError("SketchARApiKotlin", "KotlinNullPointerException in ${ContestListResponse::class.simpleName}: ${e.message}")
        errorResponse(ContestListResponse::class) as ContestListResponse
    } catch (e: Exception) {
        e.printStackTrace()
        TimberLogger.logError("SketchARApiKotlin", "Exception in ${ContestListResponse::class.simpleName}: ${e.message}")
        val error = ExceptionMapper.mapException(e)
        when(error){
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
        BaseResponse().extendBy(ContestListResponse::class).apply {
            this.error = error
        }
    }

    /**
     * Sends view counts, through authService when logged in and through service otherwise.
     * sendViews near the end makes the same call through currentService().
     */
    suspend fun addViews(views: Views): BaseResponseWithError = try {
        val response = if (authorised)authService?.addViews(lang, views) else service?.addViews(lang, views)
        if(response == null){
            TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
            errorResponse(BaseResponseWithError::class)
        }else{
            response
        }
    } catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        TimberLogger.logError("SketchARApiKotlin", "KotlinNullPointerException in ${BaseResponseWithError::class.simpleName}: ${e.message}")
        errorResponse(BaseResponseWithError::class)
    } catch (e: Exception) {
        e.printStackTrace()
        TimberLogger.logError("SketchARApiKotlin", "Exception in ${BaseResponseWithError::class.simpleName}: ${e.message}")
        val error = ExceptionMapper.mapException(e)
        when(error){
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
        BaseResponse().extendBy(BaseResponseWithError::class).apply {
            this.error = error
        }
    }

    /**
     * Loads courses through service forced with !!, in every login state.
     */
    suspend fun getCourses(): CoursesResponse = try {
        val response = service!!.getCourses(lang)
        if(response == null){
            TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${CoursesResponse::class.simpleName}")
            errorResponse(CoursesResponse::class)
        }else{
            response
        }

    } catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        TimberLogger.logError("SketchARApiKotlin", "KotlinNullPointerException in ${CoursesResponse::class.simpleName}: ${e.message}")
        errorResponse(CoursesResponse::class)
    } catch (e: Exception) {
        e.printStackTrace()
        TimberLogger.logError("SketchARApiKotlin", "Exception in ${CoursesResponse::class.simpleName}: ${e.message}")
        val error = ExceptionMapper.mapException(e)
        when(error){
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
        BaseResponse().extendBy(CoursesResponse::class).apply {
            this.error = error
        }
    }

    /**
     * Starts passkey registration for email, which may be null, through service. The reply is
     * wrapped in StringResponse directly, with no null check, so a null service or reply yields a
     * StringResponse holding null rather than errorResponse().
     */
    suspend fun startRegPasskey(email: String?): StringResponse {
        try {
            val register = Register().apply { setEmail(email) }
            return StringResponse(
                service?.startRegPasskey(
                    lang,
                    register
                )
            )
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ",
                StringResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            return errorResponse(StringResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ",
                StringResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            val errorType = ExceptionMapper.mapException(e)
            // Raise the matching account-state flag
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(StringResponse::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Starts passkey login through service with a Register whose email is null. As in
     * startRegPasskey, a null reply is wrapped rather than replaced.
     */
    suspend fun startLogPasskey(): StringResponse {
        try {
            val register = Register().apply { setEmail(null) }
            return StringResponse(
                service?.startLogPasskey(
                    lang,
                    register
                )
            )
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ",
                StringResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            return errorResponse(StringResponse::class) as StringResponse
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ",
                StringResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(StringResponse::class)
            response.error = errorType
            return response as StringResponse
        }
    }

    /**
     * Loads the logged-in user through authService forced with !!. authorised is not checked, so a
     * logged-out call reaches the stub.
     */
    suspend fun getCurrentUser(): AuthResponse {
        return try {
            authService!!.getCurrentUserKTLN(lang)
                ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${AuthResponse::class.simpleName}")
                    errorResponse(AuthResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ",
                AuthResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            errorResponse(AuthResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ",
                AuthResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(AuthResponse::class)
            response.error = errorType
            response
        }
    }

    suspend fun getCollabsPage(userId: Long, page: Int): ContestListResponse {
        return try {
            // The page index times 10 gives the offset, so page 0 starts at 0 and page 3 at 30.
            // authService is used when authorised and service otherwise. If the chosen one is
            // null, the warning path below runs.
            TimberLogger.logDebug("publicsource", "getting page number $page")
            // The server expects the item offset of the requested page
            currentService()?.getCurrentUserCollabs(userId.toString(), lang, page * 10)
                ?: run {
                    // The warning here covers both a null chosen service and a null reply.
                    TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestListResponse::class.simpleName}")
                    errorResponse(ContestListResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ",
                ContestListResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            errorResponse(ContestListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ",
                ContestListResponse::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(ContestListResponse::class)
            response.error = errorType
            response
        }
    }

    /**
     * Unfollows userId through authService. A null reply is logged at error level here, where most
     * methods use a warning. followUser is the counterpart.
     */
    suspend fun unfollowUser(userId: Long): BaseResponseWithError {
    try {
        return authService?.unfollow(userId.toString()) ?: run {
            TimberLogger.logError(
                "SketchARApiKotlin",
                "Method returned null response for " + BaseResponseWithError::class.simpleName
            )
            errorResponse(BaseResponseWithError::class)
        }
    }catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        TimberLogger.logError(
            "SketchARApiKotlin",
            "KotlinNullPointerException in " + BaseResponseWithError::class.simpleName + ": " + e.message
        )
        return errorResponse(BaseResponseWithError::class)
    }catch (e: Exception) {
        e.printStackTrace()
        TimberLogger.logError(
            "SketchARApiKotlin",
            "Exception in " + BaseResponseWithError::class.simpleName + ": " + e.message
        )
        val errorType = ExceptionMapper.mapException(e)
        when (errorType) {
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {

            }
        }
        val response = BaseResponse().extendBy(BaseResponseWithError::class)
        response.error = errorType
        return response
    }
}
    /**
     * Requests a deactivation token for the current account through authService, with the same
     * fallback handling as the methods above.
     */
    suspend fun fetchDeactivateToken(): TokenResponse {
        try {
            return authService?.getDeactivateToken(lang) ?: run {
                TimberLogger.logError(
                    "SketchARApiKotlin",
                    "Method returned null response for " + TokenResponse::class.simpleName
                )
                errorResponse(TokenResponse::class)
            }
        }catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            TimberLogger.logError(
                "SketchARApiKotlin",
                "KotlinNullPointerException in " + TokenResponse::class.simpleName + ": " + e.message
            )
            return errorResponse(TokenResponse::class)
        }catch (e: Exception) {
            e.printStackTrace()
            TimberLogger.logError(
                "SketchARApiKotlin",
                "Exception in " + TokenResponse::class.simpleName + ": " + e.message
            )
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {

                }
            }
            val response = BaseResponse().extendBy(TokenResponse::class)
            response.error = errorType
            return response
        }
    }
    /**
     * Removes a like from a contest, through authService when logged in and through service
     * otherwise. likeContest is the counterpart.
     */
    suspend fun unlikeContest(contestId: Long): ContestResponse {
    try {
        val response = if (authorised) {
            authService?.unlikeContest(
                contestId.toString(),
                lang
            )
        } else {
            service?.unlikeContest(
                contestId.toString(),
                lang
            )
        }
        return response ?: run {
            TimberLogger.logError(
                "SketchARApiKotlin",
                "Method returned null response for " + ContestResponse::class.simpleName
            )
            errorResponse(ContestResponse::class)
        }
    }catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        TimberLogger.logError(
            "SketchARApiKotlin",
            "KotlinNullPointerException in " + ContestResponse::class.simpleName + ": " + e.message
        )
        return errorResponse(ContestResponse::class)
    }catch (e: Exception) {
        e.printStackTrace()
        TimberLogger.logError(
            "SketchARApiKotlin",
            "Exception in " + ContestResponse::class.simpleName + ": " + e.message
        )
        val errorType = ExceptionMapper.mapException(e)
        when (errorType) {
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {

            }
        }
        val response = BaseResponse().extendBy(ContestResponse::class)
        response.error = errorType
        return response
    }
}

    /**
     * For page 2 the offset is 30. The third argument is always null here. Null replies are logged
     * at debug level, and the early return leaves the try expression.
     */
    suspend fun getFeaturedCollabsPage(page: Int): FeaturedCollabListResponse {
        return try {
            // page index is turned into an offset of 15 items per page
            val response =
                if (authorised) authService?.getFeaturedCollabs(lang, page * 15, null)
                else service?.getFeaturedCollabs(lang, page * 15, null)
            if (response == null) {
                TimberLogger.logDebug("SketchARApiKotlin", "Method returned null response for ${FeaturedCollabListResponse::class.simpleName}")
                return errorResponse(FeaturedCollabListResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcat("KotlinNullPointerException in ", FeaturedCollabListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(FeaturedCollabListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcat("Exception in ", FeaturedCollabListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                else -> {
                }
            }

            BaseResponse().extendBy(FeaturedCollabListResponse::class)
                .apply { error = errorType }
        }
    }

    /**
     * Loads featured collections through service forced with !!, passing page unchanged.
     */
    suspend fun getFeaturedCollectionsPage(page: Int): FeaturedCollectionListResponse {
        return try {
            val response = service!!.getFeaturedCollections(lang, page)
            if (response == null) {
                TimberLogger.logDebug("SketchARApiKotlin", "Method returned null response for ${FeaturedCollectionListResponse::class.simpleName}")
                return errorResponse(FeaturedCollectionListResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcat("KotlinNullPointerException in ", FeaturedCollectionListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(FeaturedCollectionListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcat("Exception in ", FeaturedCollectionListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                else -> {
                }
            }

            BaseResponse().extendBy(FeaturedCollectionListResponse::class)
                .apply { error = errorType }
        }
    }

    /**
     * Updates collection id with collectionData through authService forced with !!.
     * createCollection makes a new one instead.
     */
    suspend fun updateCollection(id: Long, collectionData: CollectionData): CollectionResponse {
        return try {
            val response = authService!!.updateCollection(
                id.toString(),
                lang,
                collectionData
            )
            if (response == null) {
                TimberLogger.logDebug("SketchARApiKotlin", "Method returned null response for ${CollectionResponse::class.simpleName}")
                return errorResponse(CollectionResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcat("KotlinNullPointerException in ", CollectionResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(CollectionResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcat("Exception in ", CollectionResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                else -> {
                }
            }

            BaseResponse().extendBy(CollectionResponse::class)
                .apply { error = errorType }
        }
    }

    /**
     * Updates work id, sent as a Long rather than a string, through authService. saveWork creates
     * a new work.
     */
    suspend fun updateWork(id: Long, worksData: WorksData): WorkResponse {
        return try {
            val response = authService?.updateWork(
                id,
                lang,
                worksData
            )
            if (response == null) {
                TimberLogger.logDebug("SketchARApiKotlin", "Method returned null response for ${WorkResponse::class.simpleName}")
                return errorResponse(WorkResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcat("KotlinNullPointerException in ", WorkResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(WorkResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcat("Exception in ", WorkResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                else -> {
                }
            }

            BaseResponse().extendBy(WorkResponse::class)
                .apply { error = errorType }
        }
    }

    /**
     * Loads the featured contest entry, through authService when logged in. The declared return
     * type is the base class, but every fallback built here is a ContestEntryResponse.
     */
    suspend fun loadFeaturedContestEntry(): BaseResponseWithError {
        try {
            return (if (authorised) {
                authService?.getFeaturedContestEntry(lang)
            } else {
                service?.getFeaturedContestEntry(lang)
            }) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                errorResponse(ContestEntryResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestEntryResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(ContestEntryResponse::class).apply { error = errorType }
        }
    }

    /**
     * Uploads artwork data through authService forced with !!. The declared type is the base
     * class, while the fallbacks are built as ContestEntryListResponse.
     */
    suspend fun uploadArtworks(data: UploadArtworksData): BaseResponseWithError {
        try {
            return authService!!.uploadArtworks(lang, data) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryListResponse::class.simpleName}")
                errorResponse(ContestEntryListResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestEntryListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(ContestEntryListResponse::class).apply { error = errorType }
        }
    }

    /**
     * Loads feed banners, through authService when logged in. It passes
     * NavigationHelper.boughtState.value as read at call time, so the request reflects that state
     * at the moment of the call.
     */
    suspend fun loadFeedBanners(): BaseResponseWithError {
        try {
            return (if (authorised) {
                authService?.getFeedBanners(lang, NavigationHelper.boughtState.value)
            } else {
                service?.getFeedBanners(lang, NavigationHelper.boughtState.value)
            }) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${FeedBannersResponse::class.simpleName}")
                errorResponse(FeedBannersResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", FeedBannersResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(FeedBannersResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", FeedBannersResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(FeedBannersResponse::class).apply { error = errorType }
        }
    }

    /**
     * Uploads only when logged in. Otherwise response stays null and errorResponse() returns an
     * empty UploadFilesResponse marked UNAUTHORISED. When logged in, uploadAndCache runs under
     * uploadMutex, and a null from it also lands in the warning path.
     */
    suspend fun uploadFiles(list: ArrayList<File>, progressTracker: UploadProgressTracker?): UploadFilesResponse {
        return try {
            var response: UploadFilesResponse? = null
            if (authorised) {
                // withLock releases the mutex even when uploadAndCache throws, so one failed batch
                // does not block later uploads.
                uploadMutex.withLock {
                    response = uploadAndCache(list, progressTracker)
                }
            }
            response ?: run {
                logWarning(
                    "SketchARApiKotlin",
                    "Method returned null response for ${UploadFilesResponse::class.simpleName}"
                )
                errorResponse(UploadFilesResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            // Both helpers log. failureResponse also raises the matching account flag;
            // nullPointerResponse does not.
            nullPointerResponse(e, UploadFilesResponse::class)
        } catch (e: Exception) {
            failureResponse(e, UploadFilesResponse::class)
        }
    }

    /**
     * Sends the Boolean wrapped in an AdaptyIdentifyBody through authService, using the shared
     * helpers for failures instead of inline catch code.
     */
    suspend fun identifyAdapty(customerId: Boolean): AdaptyIdentifyResponse {
        return try {
            authService?.adaptyIdentify(
                AdaptyIdentifyBody(customerId)
            ) ?: run {
                logWarning(
                    "SketchARApiKotlin",
                    "Method returned null response for ${AdaptyIdentifyResponse::class.simpleName}"
                )
                errorResponse(AdaptyIdentifyResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            nullPointerResponse(e, AdaptyIdentifyResponse::class)
        } catch (e: Exception) {
            failureResponse(e, AdaptyIdentifyResponse::class)
        }
    }

    /**
     * Builds one multipart part per uncached file and one FilesData per cached file, both tagged
     * "file" plus the file's list index. For [a, b, c] with b cached, parts file0 and file2 are
     * uploaded and file1 is filled from the cache. The returned data then holds the server's
     * entries followed by file1. Callers must hold uploadMutex, because this reads and writes
     * loadedFiles.
     */
    private suspend fun uploadAndCache(
        list: ArrayList<File>,
        progressTracker: UploadProgressTracker?
    ): UploadFilesResponse? {
        val multipartFiles = ArrayList<MultipartBody.Part>()
        val cachedFilesData = ArrayList<FilesData>()
        for ((index, file) in list.withIndex()) {
            logDebug("uploadFiles", "uploading file ${file.name}")
            // A hit needs the same name, the same lastModified and a non-blank storage name, so
            // editing a file makes it upload again.
            if (isFileCached(file)) {
                logDebug(
                    "uploadFiles",
                    "found in cash ${file.name} , answer ${loadedFiles[file.name].toString()}"
                )
                // The cached storage name is reused under the form name this file would have had,
                // so callers can match results by form name whether or not the file was sent.
                cachedFilesData.add(FilesData().apply {
                    storageName = loadedFiles[file.name]!!.second
                    formName = "file$index"
                })
            } else {
                // The content type comes from FileContentReader. The progress path below reads it
                // again rather than using this value.
                val contentType: String = FileContentReader.read(file)
                // With a tracker the body reports its upload progress.
                val requestBody = if (progressTracker != null) {
                    // Progress is count divided by max, done in doubles: 512 of 2048 gives 0.25. A
                    // max of 0 gives NaN or infinity rather than throwing.
                    ProgressRequestBody(file.asRequestBody(FileContentReader.read(file).toMediaType())) { count, max ->
                        progressTracker.onProgress(
                            file.name,
                            (count.toDouble() / max.toDouble())
                        )
                    }
                } else {
                    file.asRequestBody(contentType.toMediaType())
                }
                // The part name file$index ties each server result back to its position in the
                // input list.
                multipartFiles.add(
                    MultipartBody.Part.createFormData(
                        "file$index",
                        file.name,
                        requestBody
                    )
                )
            }
        }
        // When every file was cached, no request is sent. The return inside this branch leaves the
        // function with only the cached entries.
        val response: UploadFilesResponse? = if (multipartFiles.isEmpty()) {
            return UploadFilesResponse().apply {
                data = cachedFilesData
            }
        } else {
            authService?.uploadFiles(multipartFiles)
        }

        // A null reply, or a null authService, is passed up as null, and uploadFiles turns it into
        // errorResponse(). The cache is left unchanged in that case.
        if (response == null) {
            return null
        } else {
            // Matches each returned entry to its file by form name, then stores the file's
            // lastModified with the returned storage name. An entry with a null storage name is
            // skipped by return@let. Files with no returned entry, such as the cached ones, keep
            // their old cache value.
            for ((index, file) in list.withIndex()) {
                response.data?.find {
                    it.formName == "file$index"
                }?.let {
                    logDebug("uploadFiles", "add in cash file ${file.name} so answer ${it.storageName}")
                    loadedFiles[file.name] = Pair(file.lastModified(), it.storageName ?: return@let)
                }
            }
            // Walks the returned entries without using them.
            response.data?.forEachIndexed { _, _ -> }
            // Cached entries are appended after the server's own, so the result order is not the
            // input order.
            response.data?.addAll(cachedFilesData)
            return response
        }
    }

    /**
     * Logs a KotlinNullPointerException and returns errorResponse(cls) without touching any flag.
     * Used by uploadFiles and identifyAdapty.
     */
    private fun <T: BaseResponseWithError> nullPointerResponse(exception: KotlinNullPointerException, cls: KClass<T>): T {
        exception.printStackTrace()
        logConcatenated("KotlinNullPointerException in ", cls.simpleName, ": ", exception.message, tag = "SketchARApiKotlin")
        return errorResponse(cls)
    }

    /**
     * Logs the exception and maps it to an ErrorType. When that type is banned, deleted or
     * unauthorised, it raises the matching flag. It then returns an empty response of cls carrying
     * the type. Unlike errorResponse(), it sets the error whether or not the user is logged in.
     */
    private fun <T: BaseResponseWithError> failureResponse(exception: Exception, cls: KClass<T>): T {
        exception.printStackTrace()
        logConcatenated("Exception in ", cls.simpleName, ": ", exception.message, tag = "SketchARApiKotlin")

        val errorType = mapException(exception)

        when (errorType) {
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }

        return BaseResponse().extendBy(cls).apply {
            error = errorType
        }

    }

    /**
     * Loads entries from followed users through authService forced with !!. A pageOffset of 3
     * gives offset 30 with the same limit.
     */
    suspend fun fetchFollowedContestEntries(pageOffset: Int): ContestEntryListResponse {
        try {
            val response = authService!!.getFollowedContestEntries(
                lang = lang,
                offset = pageOffset * 10, // 10 is the window size for paging
                limit = 10
            )

            if (response == null) {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryListResponse::class.simpleName}")
                return errorResponse(ContestEntryListResponse::class)
            }

            return response
        }
        catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestEntryListResponse::class)
        }
        catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            return BaseResponse().extendBy(ContestEntryListResponse::class).apply {
                this.error = errorType
            }
        }
    }

    /**
     * Creates a collab through authService, sending lang before the collab data.
     */
    suspend fun addCollab(collab: Collab): ContestResponse {
        try {
            val response = authService?.addCollab(lang, collab)

            if (response == null) {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestResponse::class.simpleName}")
                return errorResponse(ContestResponse::class)
            }

            return response
        }
        catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestResponse::class)
        }
        catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            return BaseResponse().extendBy(ContestResponse::class).apply {
                this.error = errorType
            }
        }
    }

    /**
     * offset is multiplied by 10 before it is sent, so a value of 2 asks from item 20. The request
     * goes through authService only.
     */
    suspend fun fetchFolloweeCollabs(offset: Int): ContestListResponse {
        try {
            TimberLogger.logDebug("publicsource", "getting followee collabs page $offset")

            val response = authService?.getFolloweeCollabs(lang, offset * 10)

            if (response == null) {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestListResponse::class.simpleName}")
                return errorResponse(ContestListResponse::class)
            }

            return response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            return BaseResponse().extendBy(ContestListResponse::class).apply {
                this.error = errorType
            }
        }
    }

    /**
     * Adds a contest entry through authService. moveContestEntry changes an existing one, and
     * deleteContestEntry removes one.
     */
    suspend fun addContestEntry(data: ContestEntryData): ContestEntryResponse {
        try {
            val response = authService?.addContestEntry(data, lang)
            if (response == null) {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                return errorResponse(ContestEntryResponse::class)
            }

            return response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(ContestEntryResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }

                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }

                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }

                else -> {}
            }
            return BaseResponse().extendBy(ContestEntryResponse::class).apply {
                this.error = errorType
            }
        }
    }

    /**
     * Requests an install token through service forced with !!. The raw reply is logged even when
     * it is null, while its data and token lines are logged only for a non-null reply.
     * getInstallToken near the end sends the same request through call().
     */
    suspend fun fetchInstallToken(deviceID: String, sign: String, realmApiKey: String): TokenResponse {
        try {
            val result = service!!.getInstallToken(lang, deviceID, sign, realmApiKey)
            TimberLogger.logDebug("SketchARApiKotlin", "Raw getInstallToken result: $result")
            if (result != null) { // Verbose logging for token response
                TimberLogger.logDebug("SketchARApiKotlin", "TokenResponse data: ${result.data}")
                TimberLogger.logDebug("SketchARApiKotlin", "TokenResponse token: ${result.data?.token}")
            }
            if (result == null) {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${TokenResponse::class.simpleName}")
                return errorResponse(TokenResponse::class)
            }
            return result
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated("KotlinNullPointerException in ", TokenResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(TokenResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", TokenResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(TokenResponse::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Adds a media item through authService. The return inside run exits the function directly
     * with errorResponse().
     */
    suspend fun uploadMedia(data: MediaData): MediaResponse {
        return try {
            authService?.addMedia(lang, data) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${MediaResponse::class.simpleName}")
                return errorResponse(MediaResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated("KotlinNullPointerException in ", MediaResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(MediaResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", MediaResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(MediaResponse::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Exposes the language code captured at construction, the same value every request here sends.
     */
    fun getLang(): String = lang

    /**
     * Loads lessons through service forced with !!. getLessons near the end makes the same request
     * through call() with ?. instead.
     */
    suspend fun fetchLessons(): LessonsResponse {
        try {
            val result = service!!.getLessons(lang)
            if (result == null) {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${LessonsResponse::class.simpleName}")
                return errorResponse(LessonsResponse::class)
            }
            return result
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated("KotlinNullPointerException in ", LessonsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(LessonsResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", LessonsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(LessonsResponse::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Asks service whether the payment is a trial. Only the isTrial() value is kept and wrapped in
     * BooleanResponse; the rest of the reply is dropped.
     */
    suspend fun checkTrial(payment: GooglePayment): BooleanResponse {
        return try {
            // A missing service or a null response yields an empty (null) trial flag
            BooleanResponse(
                service?.checkTrial(lang, payment)?.isTrial()
            )
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            logConcatenated("KotlinNullPointerException in ", BooleanResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(BooleanResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", BooleanResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(BooleanResponse::class)
            response.error = errorType
            return response
        }
    }

    /**
     * Loads the likes of an artwork with offset page * 10 through service. getLikesListForArtwork
     * sends the same request through call().
     */
    suspend fun fetchArtworkLikes(
        contestId: Long,
        page: Int
    ): BaseResponseWithError {
        return try {
            service?.getLikesListForArtwork(contestId.toString(), lang, page * 10)
                ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${LikesListResponse::class.simpleName}")
                    errorResponse(LikesListResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", LikesListResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(LikesListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", LikesListResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")

            // Auth failures raise the matching account-state flag
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            BaseResponse().extendBy(LikesListResponse::class).apply { error = errorType }
        }
    }

    /**
     * Checks a user name through service forced with !!. The outer cast restates the declared type
     * for the whole try expression.
     */
    suspend fun checkUsername(value: UserName): UserNameResponse {
        return (try {
            service!!.checkUsername(value)
                ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${UserNameResponse::class.simpleName}")
                    errorResponse(UserNameResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", UserNameResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(UserNameResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", UserNameResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            BaseResponse().extendBy(UserNameResponse::class).apply { error = errorType }
        }) as UserNameResponse
    }

    /**
     * Loads one media item by id through authService, returning the base type while every fallback
     * is a MediaResponse.
     */
    suspend fun fetchMedia(id: Long): BaseResponseWithError {
        return try {
            authService?.getMediaKRTN(id.toString(), lang)
                ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${MediaResponse::class.simpleName}")
                    errorResponse(MediaResponse::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", MediaResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(MediaResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", MediaResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            BaseResponse().extendBy(MediaResponse::class).apply { error = errorType }
        }
    }

    /**
     * Files a claim through service in every login state. claim() near the end routes the same
     * request through currentService().
     */
    suspend fun submitClaim(value: Claim): BaseResponseWithError {
        return try {
            service?.claim(lang, value)
                ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
                    errorResponse(BaseResponseWithError::class)
                }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            BaseResponse().extendBy(BaseResponseWithError::class).apply { error = errorType }
        }
    }

    /**
     * Loads the media list through authService, with lang as the only argument.
     */
    suspend fun getMedias(): MediasListResponse {
        try {
            return authService?.getMediasKRTN(
                lang,
            ) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin","Method returned null response for ${MediasListResponse::class.simpleName}")
                errorResponse(MediasListResponse::class)
            }
        }catch (e: KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", MediasListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(MediasListResponse::class)
        }catch (e: Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", MediasListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(MediasListResponse::class)
                .apply { this.error = errorType }
        }
    }

    /**
     * Each check guards the next one: the key must exist, map to a non-null pair, match the file's
     * current lastModified, and hold a non-blank storage name. The key is the bare file name, so
     * files with the same name in different folders share one entry.
     */
    fun isFileCached(it: File): Boolean = loadedFiles.containsKey(it.name) && loadedFiles[it.name] != null &&
        loadedFiles[it.name]?.first == it.lastModified() &&
        !loadedFiles[it.name]?.second.isNullOrBlank()

    /**
     * Loads news through service forced with !!, passing the boughtState value current at call
     * time.
     */
    suspend fun getNews(): NewsResponse {
        try {
            return service!!.getNews(lang, NavigationHelper.boughtState.value) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin","Method returned null response for ${NewsResponse::class.simpleName}")
                return errorResponse(NewsResponse::class)
            }
        }catch (e: KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", NewsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(NewsResponse::class)
        }catch (e: Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", NewsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(NewsResponse::class)
                .apply { this.error = errorType }
        }
    }

    /**
     * Creates a collab result for challengeId through authService. createCollabResult near the end
     * sends the same request through call().
     */
    suspend fun submitCollabResult(challengeId:Long, result: CollabResult): CollabResultResponse {
        try {
            return authService?.createCollabResult(
                challengeId.toString(),
                lang,
                result
            ) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin","Method returned null response for ${CollabResultResponse::class.simpleName}")
                return errorResponse(CollabResultResponse::class)
            }
        }catch (e: KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", CollabResultResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(CollabResultResponse::class)
        }catch (e: Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", CollabResultResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(CollabResultResponse::class)
                .apply { this.error = errorType }
        }
    }

    /**
     * Loads placements, through authService when logged in and through service otherwise.
     */
    suspend fun getPlacements(): PlacementsResponse {
        try {
            return (if (authorised) authService?.getPlacements() else service?.getPlacements()) ?: run {
                TimberLogger.logWarning("SketchARApiKotlin","Method returned null response for ${PlacementsResponse::class.simpleName}")
                return errorResponse(PlacementsResponse::class)
            }
        }catch (e: KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", PlacementsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            return errorResponse(PlacementsResponse::class)
        }catch (e: Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", PlacementsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return BaseResponse().extendBy(PlacementsResponse::class)
                .apply { this.error = errorType }
        }
    }

    /**
     * Creates a collection through authService forced with !!. Its failures are logged through
     * ComposeHelpers.logWarning rather than logConcatenated.
     */
    suspend fun createCollection(data: CollectionData): CollectionResponse {
        return try {
            (authService!!.createCollection(
                lang,
                data
            )) ?: run {
                TimberLogger.logDebug("SketchARApiKotlin", "Method returned null response for " + CollectionResponse::class.simpleName)
                errorResponse(CollectionResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logWarning("KotlinNullPointerException in ", CollectionResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(CollectionResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logWarning("Exception in ", CollectionResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            BaseResponse().extendBy(CollectionResponse::class).apply {
                this.error = errorType
            }
        }
    }

    /**
     * Loads publications for query and page through the service chosen by authorised, passing null
     * and 0 as the second and fifth arguments.
     */
    suspend fun getPublications(page: Int, query: String): PublicationsResponse {
        return try {
            ((if(authorised) authService else service)?.getPublications(
                query,
                null,
                lang,
                page,
                0
            ) as PublicationsResponse?) ?: run {
                TimberLogger.logDebug("SketchARApiKotlin", "Method returned null response for " + PublicationsResponse::class.simpleName)
                errorResponse(PublicationsResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logWarning("KotlinNullPointerException in ", PublicationsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(PublicationsResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logWarning("Exception in ", PublicationsResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            BaseResponse().extendBy(PublicationsResponse::class).apply {
                this.error = errorType
            }
        }
    }

    /**
     * Deletes a contest through authService. deleteCollab near the end makes the same call through
     * call().
     */
    suspend fun deleteContest(contestId: Long): BaseResponseWithError {
        return try {
            (authService?.deleteContest(
                contestId.toString(),
                lang
            )) ?: run {
                TimberLogger.logDebug("SketchARApiKotlin", "Method returned null response for " + BaseResponseWithError::class.simpleName)
                errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logWarning("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logWarning("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            BaseResponse().extendBy(BaseResponseWithError::class).apply {
                this.error = errorType
            }
        }
    }

    /**
     * Loads sections through service forced with !!. getSectionKTLN near the end is the
     * call()-based version.
     */
    suspend fun getSections(): SectionsKTLNResponse {
        return try {
            (service!!.getSectionsKTLN(
                lang
            )) ?: run {
                TimberLogger.logDebug("SketchARApiKotlin", "Method returned null response for " + SectionsKTLNResponse::class.simpleName)
                errorResponse(SectionsKTLNResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logWarning("KotlinNullPointerException in ", SectionsKTLNResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(SectionsKTLNResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logWarning("Exception in ", SectionsKTLNResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            BaseResponse().extendBy(SectionsKTLNResponse::class).apply {
                this.error = errorType
            }
        }
    }

    /**
     * Deletes a collab result through authService. The parameter is sent as the result's id
     * string.
     */
    suspend fun deleteCollabResult(userId: Long): BaseResponseWithError {
        return try {
            val response = authService?.deleteCollabResult(userId.toString(), lang)
            response ?: run {
                TimberLogger.logWarning(TAG, "Method returned null response for " + BaseResponseWithError::class.simpleName)
                errorResponse(BaseResponseWithError::class)
            }
        } catch (npe: KotlinNullPointerException) {
            npe.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", npe.message, TAG)
            errorResponse(BaseResponseWithError::class)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", ex.message, TAG)
            val errType = ExceptionMapper.mapException(ex)
            when(errType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {
                }
            }
            BaseResponse().extendBy(BaseResponseWithError::class).apply { error = errType }
        }
    }

    /**
     * Loads skill levels through service forced with !!, in every login state.
     */
    suspend fun getSkillLevels(): ThemesResponse {
        return try {
            val response = service!!.getSkillLevels(lang)
            response ?: run {
                TimberLogger.logWarning(TAG, "Method returned null response for " + ThemesResponse::class.simpleName)
                errorResponse(ThemesResponse::class)
            }
        } catch (npe: KotlinNullPointerException) {
            npe.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ThemesResponse::class.simpleName, ": ", npe.message, TAG)
            errorResponse(ThemesResponse::class)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ThemesResponse::class.simpleName, ": ", ex.message, TAG)
            val errType = ExceptionMapper.mapException(ex)
            when(errType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {
                }
            }
            BaseResponse().extendBy(ThemesResponse::class).apply { error = errType }
        }
    }

    /**
     * When logged out, no request is sent and errorResponse() comes back marked UNAUTHORISED. When
     * logged in, the delete runs and a fresh BaseResponseWithError is returned whatever the reply
     * held, so only a thrown exception produces an error.
     */
    suspend fun deleteCollectionById(id: Long): BaseResponseWithError {
        return try {
            if (!authorised) {
                TimberLogger.logWarning(TAG, "Method returned null response for " + BaseResponseWithError::class.simpleName)
                return errorResponse(BaseResponseWithError::class)
            }
            authService!!.deleteCollection(id.toString(), lang = lang)
            BaseResponseWithError()
        } catch (npe: KotlinNullPointerException) {
            npe.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", npe.message, TAG)
            errorResponse(BaseResponseWithError::class)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", ex.message, TAG)
            val errType = ExceptionMapper.mapException(ex)
            when(errType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {
                }
            }
            BaseResponse().extendBy(BaseResponseWithError::class).apply { error = errType }
        }
    }

    /** A deep-linked lesson: its steps, and its skill level's name and colour from the local table. */
    class DeepLinkLessonData(val steps: List<Step>, val skillName: String?, val skillColor: Int?)

    /**
     * Builds deep-link data from the first lesson returned by getSteps, then looks up that
     * lesson's skill level in the local database by id. getSteps returns an empty response instead
     * of throwing on server failures, and the later steps use ?., so an empty or failed load gives
     * no steps and a null name and colour.
     */
    suspend fun getDeepLinkLessonDataById(lessonId: Long): DeepLinkLessonData {
        val lesson = getSteps(lessonId.toString()).data?.firstOrNull()
        /**
         * The database is queried only when the lesson has a skillLevelId. When no level matches,
         * skill stays null.
         */
        val skill = lesson?.skillLevelId?.let { id ->
            DatabaseHelper.getInstance(context).getSkillLevels().find { it.id == id }
        }
        return DeepLinkLessonData(lesson?.steps.orEmpty(), skill?.name, skill?.color)
    }

    /**
     * Loads the steps of a lesson by its id string through service forced with !!.
     */
    suspend fun getSteps(lessonId: String): LessonsResponse {
        return try {
            val response = service!!.getSteps(lang, lessonId)
            response ?: run {
                TimberLogger.logWarning(TAG, "Method returned null response for " + LessonsResponse::class.simpleName)
                errorResponse(LessonsResponse::class)
            }
        } catch (npe: KotlinNullPointerException) {
            npe.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", LessonsResponse::class.simpleName, ": ", npe.message, TAG)
            errorResponse(LessonsResponse::class)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", LessonsResponse::class.simpleName, ": ", ex.message, TAG)
            val errType = ExceptionMapper.mapException(ex)
            when(errType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {
                }
            }
            BaseResponse().extendBy(LessonsResponse::class).apply { error = errType }
        }
    }

    /**
     * Deletes a contest entry by its id string through authService.
     */
    suspend fun deleteContestEntry(entryId: String) : BaseResponseWithError = try {
        authService?.deleteContestEntry(entryId, lang) ?: run {
            TimberLogger.logDebug(
                "SketchARApiKotlin",
                "Method returned null response for " + BaseResponseWithError::class.simpleName
            )
            errorResponse(BaseResponseWithError::class)
        }
    } catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        ComposeHelpers.logConcatenated(
            "KotlinNullPointerException in ",
            BaseResponseWithError::class.simpleName,
            ": ",
            e.message,
            "SketchARApiKotlin"
        )
        errorResponse(BaseResponseWithError::class) // Returns error response
    } catch (e: Exception) {
        e.printStackTrace()
        ComposeHelpers.logConcatenated(
            "Exception in ",
            BaseResponseWithError::class.simpleName,
            ": ",
            e.message,
            "SketchARApiKotlin"
        )
        // Raise the matching account flag for authorisation failures
        val errorType = ExceptionMapper.mapException(e)
        when (errorType) {
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
        val response = BaseResponse().extendBy(BaseResponseWithError::class)
        response.error = errorType
        response // Returns error response
    }

    /**
     * Loads themes through service forced with !!. getThemes near the end is the call()-based
     * version using ?.
     */
    suspend fun fetchThemes() : ThemesResponse = try {
        service!!.getThemes(
            lang
        ) ?: run {
            TimberLogger.logDebug(
                "SketchARApiKotlin",
                "Method returned null response for " + ThemesResponse::class.simpleName
            )
            errorResponse(ThemesResponse::class)
        }
    } catch (e: KotlinNullPointerException) {
        e.printStackTrace()
        ComposeHelpers.logConcatenated(
            "KotlinNullPointerException in ",
            ThemesResponse::class.simpleName,
            ": ",
            e.message,
            "SketchARApiKotlin"
        )
        errorResponse(ThemesResponse::class) // Returns error response
    } catch (e: Exception) {
        e.printStackTrace()
        ComposeHelpers.logConcatenated(
            "Exception in ",
            ThemesResponse::class.simpleName,
            ": ",
            e.message,
            "SketchARApiKotlin"
        )
        // Raise the matching account flag for authorisation failures
        val errorType = ExceptionMapper.mapException(e)
        when (errorType) {
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }
        val response = BaseResponse().extendBy(ThemesResponse::class)
        response.error = errorType
        response // Returns error response
    }

    /**
     * When logged out, returns errorResponse() without sending a request. When logged in, removes
     * the listed entries and returns a fresh response regardless of the reply. submitEntries adds
     * entries to a collection the same way.
     */
    suspend fun deleteEntriesFromCollection(collectionId: Long, entries: EntriesList): BaseResponseWithError {
        return try {
            if (authorised) {
                authService!!.deleteEntriesFromCollection(collectionId.toString(), lang, entries)
                BaseResponseWithError()
            } else {
                TimberLogger.logDebug(
                    "SketchARApiKotlin",
                    "Method returned null response for " + BaseResponseWithError::class.simpleName
                )
                errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            errorResponse(BaseResponseWithError::class) // Returns error response
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            // Raise the matching account flag for authorisation failures
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            response.error = errorType
            response // Returns error response
        }
    }

    /**
     * When logged in, asks authService to delete the named files and returns a fresh response
     * without reading the reply. When logged out, returns errorResponse() without a request.
     */
    suspend fun deleteFiles(files: ArrayList<String>): BaseResponseWithError {
        return try {
            if (authorised) {
                authService?.deleteFilesKTL(lang, files)
                BaseResponseWithError()
            } else {
                TimberLogger.logDebug(
                    "SketchARApiKotlin",
                    "Method returned null response for " + BaseResponseWithError::class.simpleName
                )
                errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "KotlinNullPointerException in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            errorResponse(BaseResponseWithError::class) // Returns error response
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated(
                "Exception in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message,
                "SketchARApiKotlin"
            )
            // Raise the matching account flag for authorisation failures
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            response.error = errorType
            response // Returns error response
        }
    }

    /**
     * Loads a user by user name through service forced with !!, in every login state.
     * getUserByUsername near the end uses currentService() instead.
     */
    suspend fun getUserByUserName(userName: String): AuthResponse {
        return try {
            val response = service!!.getUserByUserName(userName,lang)
            if (response == null) {
                TimberLogger.logDebug("SketchARApiKotlin", "Method returned null response for " + AuthResponse::class.simpleName)
                return errorResponse(AuthResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()

            logConcatenated(
                "KotlinNullPointerException in ",
                AuthResponse::class.simpleName,
                ": ",
                e.message,
                tag = "SketchARApiKotlin"
            )

            errorResponse(AuthResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()

            logConcatenated(
                "Exception in ",
                AuthResponse::class.simpleName,
                ": ",
                e.message,
                tag = "SketchARApiKotlin"
            )

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val response = BaseResponse().extendBy(AuthResponse::class)
            response.error = errorType
            response
        }
    }
    /**
     * Deletes a media item through authService. The parameter is sent as the item's id string.
     */
    suspend fun deleteMedia(userId: String): MediaResponse {
        return try {
            val response = authService?.deleteMediaKRTN(userId,lang)
            if (response == null) {
                TimberLogger.logDebug("SketchARApiKotlin", "Method returned null response for " + MediaResponse::class.simpleName)
                return errorResponse(MediaResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()

            logConcatenated(
                "KotlinNullPointerException in ",
                MediaResponse::class.simpleName,
                ": ",
                e.message,
                tag = "SketchARApiKotlin"
            )

            errorResponse(MediaResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()

            logConcatenated(
                "Exception in ",
                MediaResponse::class.simpleName,
                ": ",
                e.message,
                tag = "SketchARApiKotlin"
            )

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val response = BaseResponse().extendBy(MediaResponse::class)
            response.error = errorType
            response
        }
    }
    /**
     * Returns the deleted-account flag itself, so callers can also set it back to false.
     */
    fun getUserDeleted(): MutableStateFlow<Boolean> {
        return userDeleted
    }
    /**
     * When logged in, the delete is sent and control falls out of the try to the fresh response at
     * the end. When logged out, errorResponse() returns early without a request.
     */
    suspend fun deleteWork(workId: Long): BaseResponseWithError {
        try {
            if (authorised) {
                authService?.deleteWork(workId, lang)
            } else {
                // Without authorisation there is no response to return
                TimberLogger.logDebug("SketchARApiKotlin", "Method returned null response for " + BaseResponseWithError::class.simpleName)
                return errorResponse(BaseResponseWithError::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()

            logConcatenated(
                "KotlinNullPointerException in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message,
                tag = "SketchARApiKotlin"
            )

            return errorResponse(BaseResponseWithError::class)
        } catch (e: Exception) {
            e.printStackTrace()

            logConcatenated(
                "Exception in ",
                BaseResponseWithError::class.simpleName,
                ": ",
                e.message,
                tag = "SketchARApiKotlin"
            )

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val response = BaseResponse().extendBy(BaseResponseWithError::class)
            response.error = errorType
            return response
        }

        // Reached only on the logged-in path when no exception was thrown.
        return BaseResponseWithError()
    }
    /**
     * Loads a user's entries with offset page * 10 through service forced with !!.
     * fetchEntriesByAuthor sends the same request through currentService().
     */
    suspend fun getUsersEntries(
        userID: Long,
        page: Int
    ): ContestEntryListResponse {
        return try {
            val response = service!!.getUsersEntries(userID.toString(),lang, (page * 10))
            if (response == null) {
                TimberLogger.logDebug("SketchARApiKotlin", "Method returned null response for " + ContestEntryListResponse::class.simpleName)
                return errorResponse(ContestEntryListResponse::class)
            }
            response
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()

            logConcatenated(
                "KotlinNullPointerException in ",
                ContestEntryListResponse::class.simpleName,
                ": ",
                e.message,
                tag = "SketchARApiKotlin"
            )

            errorResponse(ContestEntryListResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()

            logConcatenated(
                "Exception in ",
                ContestEntryListResponse::class.simpleName,
                ": ",
                e.message,
                tag = "SketchARApiKotlin"
            )

            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            val response = BaseResponse().extendBy(ContestEntryListResponse::class)
            response.error = errorType
            response
        }
    }

    /**
     * The same flow as getUserUnAuthorised(), exposed as a property.
     */
    val unauthorised: MutableStateFlow<Boolean>
        get() = userUnAuthorised

    /**
     * Removes a like from a collab result, through authService when logged in and through service
     * otherwise.
     */
    suspend fun unlikeCollabResult(id: Long): CollabResultResponse {
        try {
            val response = if (authorised) authService?.unlikeCollabResult(id.toString(), lang) else service?.unlikeCollabResult(id.toString(), lang)
            if(response==null){
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${CollabResultResponse::class.simpleName}")
                return errorResponse(CollabResultResponse::class)
            }else{
                return response
            }
        } catch(e: KotlinNullPointerException){
            e.printStackTrace()
            logConcatenated( "KotlinNullPointerException in ", CollabResultResponse::class.simpleName, ": ", e.message, tag="SketchARApiKotlin")
            return errorResponse(CollabResultResponse::class)
        }catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", CollabResultResponse::class.simpleName, ": ", e.message, tag="SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update{true}
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update{true}
                ErrorType.UNAUTHORISED -> userUnAuthorised.update{true}
                else -> {}
            }
            return BaseResponse().extendBy(CollabResultResponse::class).apply { error=errorType }
        }
    }

    /**
     * Removes a like from a contest entry, choosing the service by authorised. dislikeContestEntry
     * near the end is the call()-based twin.
     */
    suspend fun unlikeContestEntry(id: Long): ContestEntryResponse {
        try {
            val response = if (authorised) authService?.unlikeContestEntry(id.toString(), lang) else service?.unlikeContestEntry(id.toString(), lang)
            if(response==null){
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                return errorResponse(ContestEntryResponse::class)
            }else{
                return response
            }
        } catch(e: KotlinNullPointerException){
            e.printStackTrace()
            logConcatenated( "KotlinNullPointerException in ", ContestEntryResponse::class.simpleName, ": ", e.message, tag="SketchARApiKotlin")
            return errorResponse(ContestEntryResponse::class)
        }catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", ContestEntryResponse::class.simpleName, ": ", e.message, tag="SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update{true}
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update{true}
                ErrorType.UNAUTHORISED -> userUnAuthorised.update{true}
                else -> {}
            }
            return BaseResponse().extendBy(ContestEntryResponse::class).apply { error=errorType }
        }
    }

    /**
     * Queries the state of a one-time code for reqToken through authService, wrapping the token in
     * OTPRequest as sendOtp does.
     */
    suspend fun getOtpStatus(reqToken:String): OtpStatusResponse {
        try {
            val response = authService?.getVRCodeStatus(lang, OTPRequest(reqToken))
            if(response==null){
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${OtpStatusResponse::class.simpleName}")
                return errorResponse(OtpStatusResponse::class)
            }else{
                return response
            }
        } catch(e: KotlinNullPointerException){
            e.printStackTrace()
            logConcatenated( "KotlinNullPointerException in ", OtpStatusResponse::class.simpleName, ": ", e.message, tag="SketchARApiKotlin")
            return errorResponse(OtpStatusResponse::class)
        }catch (e: Exception) {
            e.printStackTrace()
            logConcatenated("Exception in ", OtpStatusResponse::class.simpleName, ": ", e.message, tag="SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update{true}
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update{true}
                ErrorType.UNAUTHORISED -> userUnAuthorised.update{true}
                else -> {}
            }
            return BaseResponse().extendBy(OtpStatusResponse::class).apply { error=errorType }
        }
    }

    /**
     * Updates media id with media through authService, sending lang last.
     */
    suspend fun updateMediaKRTN(id: String, @Body media: MediaData): MediaResponse {
        return try {
            authService?.updateMediaKRTN(id, media, lang)
                ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${MediaResponse::class.simpleName}")
                    errorResponse(MediaResponse::class)
                }
        }
        catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", MediaResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(MediaResponse::class)
        }
        catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",  MediaResponse::class.simpleName, ": ", e.message,tag = "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when(errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            BaseResponse().extendBy(MediaResponse::class).also { it.error = errorType }
        }
    }

    // Empty response of the given type, flagged as unauthorised when the user is not logged in
    fun <T : BaseResponseWithError> errorResponse(cls : KClass<T>) : T {
        // BaseResponse().extendBy(cls) supplies the typed response used for every fallback in this
        // class. The error is set only when logged out; when logged in, it is left as extendBy
        // returned it. No flag is raised here.
        val response = BaseResponse().extendBy(cls)
        if(!authorised){
            response.error = ErrorType.UNAUTHORISED
        }
        return response
    }

    /**
     * Loads the user's works through authService.
     */
    suspend fun getWorks(): WorkListResponse {
        return try {
            authService?.getWorks(lang)
                ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${WorkListResponse::class.simpleName}")
                    errorResponse(WorkListResponse::class)
                }
        }
        catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", WorkListResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(WorkListResponse::class)
        }
        catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",  WorkListResponse::class.simpleName, ": ", e.message,tag = "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when(errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            BaseResponse().extendBy(WorkListResponse::class).also { it.error = errorType }
        }
    }

    /**
     * Completes passkey login by sending the passkey text through service in every login state.
     */
    suspend fun finishLogPasskey(passkey: String): TokenResponse {
        return try {
            service?.finishLogPasskey(lang,passkey)
                ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${TokenResponse::class.simpleName}")
                    errorResponse(TokenResponse::class)
                }
        }
        catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", TokenResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(TokenResponse::class)
        }
        catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",  TokenResponse::class.simpleName, ": ", e.message,tag = "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when(errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            BaseResponse().extendBy(TokenResponse::class).also { it.error = errorType }
        }
    }

    /**
     * Loads a sorted page of entries of contest with offset 10 * page and limit 10, so page 4
     * sends offset 40 and limit 10. The service is chosen by authorised.
     */
    suspend fun getContestEntries(contest: String, page: Int, sort: String): ContestEntryListResponse {
        return try {
            (if (authorised) {
                authService?.getContestEntrys(contest, lang, 10 * page, 10, sort)
            } else {
                service?.getContestEntrys(contest, lang, 10 * page, 10, sort)
            })
                ?: run {
                    TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryListResponse::class.simpleName}")
                    errorResponse(ContestEntryListResponse::class)
                }
        }
        catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryListResponse::class.simpleName, ": ", e.message, tag = "SketchARApiKotlin")
            errorResponse(ContestEntryListResponse::class)
        }
        catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ",  ContestEntryListResponse::class.simpleName, ": ", e.message,tag = "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when(errorType) {
                ErrorType.UNAUTHORISED_BANNED -> {
                    userBanned.update { true }
                }
                ErrorType.UNAUTHORISED_DELETED -> {
                    userDeleted.update { true }
                }
                ErrorType.UNAUTHORISED -> {
                    userUnAuthorised.update { true }
                }
                else -> {}
            }
            BaseResponse().extendBy(ContestEntryListResponse::class).also { it.error = errorType }
        }
    }

    /**
     * With reg true, finishes a new registration with finishRegPasskey and returns its reply. With
     * reg false, adds the passkey to the current account, drops that reply and returns an empty
     * TokenResponse. The null check below can therefore only fire on the registration path.
     */
    suspend fun registerPasskey(dataJson: String, reg: Boolean): TokenResponse = try {
        val response = if (reg) service?.finishRegPasskey(lang, dataJson) else {
            service?.addPasskeyToExistingAccount(lang, dataJson)
            TokenResponse()
        }
        response ?: run {
            TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${TokenResponse::class.simpleName}")
            errorResponse(TokenResponse::class)
        }
    } catch (e: KotlinNullPointerException){
        e.printStackTrace()
        ComposeHelpers.logConcatenated("KotlinNullPointerException in ", TokenResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
        errorResponse(TokenResponse::class)
    }catch (e: Exception){
        e.printStackTrace()
        ComposeHelpers.logConcatenated("Exception in ", TokenResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
        val et = mapException(e)
        when(et) {
            ErrorType.UNAUTHORISED_BANNED-> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED-> userUnAuthorised.update { true }
            else -> {}
        }
        BaseResponse().extendBy(TokenResponse::class).apply { error = et }
    }

    /**
     * Loads winners of contest contId with offset page * 10 and limit 10, filtered by userId,
     * which may be null. The service is chosen by authorised.
     */
    suspend fun getContestEntryWinners(contId: String,  page: Int, userId: String?): ContestEntryWinnersListResponse {
        return try {
            val response = if(authorised) authService?.getContestEntrysWinners(
                contId,
                lang,
                offset = page * 10,
                limit = 10, userId
            ) else service?.getContestEntrysWinners(
                contId,
                lang,
                offset = page * 10,
                limit = 10, userId
            )
            response ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryWinnersListResponse::class.simpleName}")
                errorResponse(ContestEntryWinnersListResponse::class)
            }
        } catch (e: KotlinNullPointerException){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", ContestEntryWinnersListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(ContestEntryWinnersListResponse::class)
        }catch (e: Exception){
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", ContestEntryWinnersListResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            val et = mapException(e)
            when(et) {
                ErrorType.UNAUTHORISED_BANNED-> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED-> userUnAuthorised.update { true }
                else -> {}
            }
            BaseResponse().extendBy(ContestEntryWinnersListResponse::class).apply { error = et }
        }
    }

    /**
     * Follows userId through authService. unfollowUser is the counterpart.
     */
    suspend fun followUser(userId: Long): BaseResponseWithError = try {
        authService?.follow(userId.toString()) ?: run {
            TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
            errorResponse(BaseResponseWithError::class)
        }
    } catch (e: KotlinNullPointerException){
        e.printStackTrace()
        ComposeHelpers.logConcatenated("KotlinNullPointerException in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
        errorResponse(BaseResponseWithError::class)
    }catch (e: Exception){
        e.printStackTrace()
        ComposeHelpers.logConcatenated("Exception in ", BaseResponseWithError::class.simpleName, ": ", e.message, "SketchARApiKotlin")
        val et = mapException(e)
        when(et) {
            ErrorType.UNAUTHORISED_BANNED-> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED-> userUnAuthorised.update { true }
            else -> {}
        }
        BaseResponse().extendBy(BaseResponseWithError::class).apply { error = et }
    }

    /**
     * Likes a collab result through the service chosen by authorised. likeCollab near the end
     * always uses authService.
     */
    suspend fun likeCollabResult (collabId: Long) : CollabResultResponse {
        return try {
            (if (authorised) authService else service)?.likeCollabResult(
                id = collabId.toString(),
                lang = lang
            ) as CollabResultResponse? ?: run {
                TimberLogger.logWarning(TAG, "Method returned null response for ${CollabResultResponse::class.simpleName}")
                errorResponse(CollabResultResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            TimberLogger.logWarning(TAG, "KotlinNullPointerException in ${CollabResultResponse::class.simpleName}: ${e.message}")
            errorResponse(CollabResultResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            TimberLogger.logWarning(TAG, "Exception in ${CollabResultResponse::class.simpleName}: ${e.message}")
            val errorType : ErrorType = mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }

            BaseResponse().extendBy(CollabResultResponse::class).also { it.error = errorType }
        }
    }


    /**
     * Loads achievements of username through service. A null username is sent as "".
     */
    suspend fun getAchievements (offset: Int, username: String?) : AchievementsResponse {
        return try {
            service?.getAchievementsByUser(
                id = username ?: "",
                limit = offset,
                lang = lang
            ) as AchievementsResponse? ?: run {
                TimberLogger.logWarning(TAG, "Method returned null response for ${AchievementsResponse::class.simpleName}")
                errorResponse(AchievementsResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            TimberLogger.logWarning(TAG, "KotlinNullPointerException in ${AchievementsResponse::class.simpleName}: ${e.message}")
            errorResponse(AchievementsResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            TimberLogger.logWarning(TAG, "Exception in ${AchievementsResponse::class.simpleName}: ${e.message}")
            val errorType : ErrorType = mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            BaseResponse().extendBy(AchievementsResponse::class).also { it.error = errorType }
        }
    }


    /**
     * Likes a contest through the service chosen by authorised. unlikeContest is the counterpart.
     */
    suspend fun likeContest (contestId: Long) : ContestResponse {
        return try {
            (if (authorised) authService else service)?.likeContest(
                id = contestId.toString(),
                lang = lang
            ) as ContestResponse? ?: run {
                TimberLogger.logWarning(TAG, "Method returned null response for ${ContestResponse::class.simpleName}")
                errorResponse(ContestResponse::class)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            TimberLogger.logWarning(TAG, "KotlinNullPointerException in ${ContestResponse::class.simpleName}: ${e.message}")
            errorResponse(ContestResponse::class)
        } catch (e: Exception) {
            e.printStackTrace()
            TimberLogger.logWarning(TAG, "Exception in ${ContestResponse::class.simpleName}: ${e.message}")
            val errorType : ErrorType = mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            BaseResponse().extendBy(ContestResponse::class).also { it.error = errorType }
        }
    }


    /**
     * The single place where the wrappers below make the authorised choice. After reset() with an
     * auth token both candidates are the same object, so the choice only matters when logged out,
     * where it picks service over the stub.
     */
    private fun currentService(): ServerService? = if (authorised) authService else service

    /**
     * Runs one server call the way the methods above do: a null service or reply gives the empty
     * response of the type, and a failure gives it with the mapped error, raising the banned,
     * deleted or unauthorised flag.
     */
    private suspend fun <T : BaseResponseWithError> call(cls: KClass<T>, block: suspend () -> T?): T {
        // Exceptions thrown inside block are caught here too, so the one-line wrappers below need
        // no try of their own.
        return try {
            block() ?: run {
                TimberLogger.logWarning("SketchARApiKotlin", "Method returned null response for ${cls.simpleName}")
                errorResponse(cls)
            }
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", cls.simpleName, ": ", e.message, "SketchARApiKotlin")
            errorResponse(cls)
        } catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", cls.simpleName, ": ", e.message, "SketchARApiKotlin")
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            BaseResponse().extendBy(cls).also { it.error = errorType }
        }
    }

    /**
     * Sends appId, secretId and uuid, which may be null, in the three positions fetchInstallToken
     * fills with its own values.
     */
    suspend fun getInstallToken(appId: String, secretId: String, uuid: String?): TokenResponse =
        call(TokenResponse::class) { service?.getInstallToken(lang, appId, secretId, uuid) }

    /**
     * The same request as fetchThemes, but a null service gives errorResponse() through ?. instead
     * of a thrown exception.
     */
    suspend fun getThemes(): ThemesResponse = call(ThemesResponse::class) { service?.getThemes(lang) }

    /**
     * The same request as fetchLessons, routed through call().
     */
    suspend fun getLessons(): LessonsResponse = call(LessonsResponse::class) { service?.getLessons(lang) }

    /**
     * The same request as getSections, routed through call().
     */
    suspend fun getSectionKTLN(): SectionsKTLNResponse =
        call(SectionsKTLNResponse::class) { service?.getSectionsKTLN(lang) }

    /**
     * Unlike getUserByUserName, this one uses authService when logged in.
     */
    suspend fun getUserByUsername(username: String): AuthResponse =
        call(AuthResponse::class) { currentService()?.getUserByUserName(username, lang) }

    /**
     * Sends "created_at" as getContestById does, but through currentService().
     */
    suspend fun getContestByIdKotlin(id: Long): ContestResponse =
        call(ContestResponse::class) { currentService()?.getContest(id.toString(), lang, "created_at") }

    /**
     * Alias of getContestByIdKotlin; challenges and contests share one request.
     */
    suspend fun getChallenge(id: Long): ContestResponse = getContestByIdKotlin(id)

    /**
     * Another alias of getContestByIdKotlin.
     */
    suspend fun getContest(id: Long): ContestResponse = getContestByIdKotlin(id)

    /**
     * offset goes out unchanged with a limit of 10, so callers pass item offsets, not page
     * numbers.
     */
    suspend fun fetchChallenges(offset: Int): ContestListResponse =
        call(ContestListResponse::class) { currentService()?.getContests(lang, offset, 10) }

    /**
     * The same offset rule as getCollabs: page 1 asks from item 10.
     */
    suspend fun getLatestCollabs(page: Int, sort: String): ContestListResponse =
        call(ContestListResponse::class) { currentService()?.getCollabs(lang, page * 10, sort) }

    /**
     * Alias of getLatestCollabs.
     */
    suspend fun getPublicContests(page: Int, sort: String): ContestListResponse = getLatestCollabs(page, sort)

    /**
     * The same request as getFeaturedCollabsPage: page 1 asks from item 15.
     */
    suspend fun getFeaturedCollabs(page: Int): FeaturedCollabListResponse =
        call(FeaturedCollabListResponse::class) { currentService()?.getFeaturedCollabs(lang, page * 15, null) }

    /**
     * The same request as getCollabsPage, routed through call().
     */
    suspend fun getCurrentUserCollabs(userId: Long, page: Int): ContestListResponse =
        call(ContestListResponse::class) { currentService()?.getCurrentUserCollabs(userId.toString(), lang, page * 10) }

    /**
     * Deletes through authService using the same service method as deleteContest.
     */
    suspend fun deleteCollab(id: Long): BaseResponseWithError =
        call(BaseResponseWithError::class) { authService?.deleteContest(id.toString(), lang) }

    /**
     * Offset page * 10 and limit 10: page 2 asks from item 20.
     */
    suspend fun getСontestEntryList(contestId: String, page: Int, sort: String): ContestEntryListResponse =
        call(ContestEntryListResponse::class) { currentService()?.getContestEntrys(contestId, lang, page * 10, 10, sort) }

    /**
     * The same offset and limit rule, through currentService().
     */
    suspend fun getСontestEntryListWinners(contestId: String, page: Int, sort: String): ContestEntryWinnersListResponse =
        call(ContestEntryWinnersListResponse::class) { currentService()?.getContestEntrysWinners(contestId, lang, page * 10, 10, sort) }

    /**
     * The same request as getUsersEntries, but logged-in callers go through authService.
     */
    suspend fun fetchEntriesByAuthor(userId: Long, page: Int): ContestEntryListResponse =
        call(ContestEntryListResponse::class) { currentService()?.getUsersEntries(userId.toString(), lang, page * 10) }

    /**
     * The call()-based twin of unlikeContestEntry.
     */
    suspend fun dislikeContestEntry(id: Long): ContestEntryResponse =
        call(ContestEntryResponse::class) { currentService()?.unlikeContestEntry(id.toString(), lang) }

    /**
     * The same request as fetchArtworkLikes: page 3 asks from item 30.
     */
    suspend fun getLikesListForArtwork(entryId: Long, page: Int): LikesListResponse =
        call(LikesListResponse::class) { service?.getLikesListForArtwork(entryId.toString(), lang, page * 10) }

    /**
     * Unlike getCollab, this uses currentService().
     */
    suspend fun getCollabResult(id: Long): CollabResultResponse =
        call(CollabResultResponse::class) { currentService()?.getCollabResult(id.toString(), lang) }

    /**
     * The same request as submitCollabResult.
     */
    suspend fun createCollabResult(contestId: Long, result: CollabResult): CollabResultResponse =
        call(CollabResultResponse::class) { authService?.createCollabResult(contestId.toString(), lang, result) }

    /**
     * Always uses authService, whereas likeCollabResult chooses by authorised.
     */
    suspend fun likeCollab(collabId: Long): CollabResultResponse =
        call(CollabResultResponse::class) { authService?.likeCollabResult(collabId.toString(), lang) }

    /**
     * Always uses authService, whereas unlikeCollabResult chooses by authorised.
     */
    suspend fun dislikeCollabResult(id: Long): CollabResultResponse =
        call(CollabResultResponse::class) { authService?.unlikeCollabResult(id.toString(), lang) }

    /**
     * Sends page * 10, where getCollabLikes sends page unchanged.
     */
    suspend fun getCollabResultLikes(resultId: Long, page: Int): LikesListResponse =
        call(LikesListResponse::class) { service?.getCollabResultLikes(resultId.toString(), lang, page * 10) }

    /**
     * The same request as getUserCollections, through currentService().
     */
    suspend fun getCollectionsOfUserPage(userId: Long, page: Int): CollectionListResponse =
        call(CollectionListResponse::class) { currentService()?.getCollectionsOfUser(userId.toString(), lang, page * 10) }

    /**
     * Alias of getCollectionsOfUserPage.
     */
    suspend fun getCollectionsOfUser(userId: Long, page: Int): CollectionListResponse = getCollectionsOfUserPage(userId, page)

    /**
     * A non-null reply is replaced by a fresh response. A null service or null reply becomes
     * errorResponse() inside call().
     */
    suspend fun deleteCollection(id: Long): BaseResponseWithError =
        call(BaseResponseWithError::class) { authService?.deleteCollection(id.toString(), lang)?.let { BaseResponseWithError() } }

    /**
     * Adds the listed entries to a collection; deleteEntriesFromCollection removes them.
     */
    suspend fun submitEntries(collectionId: Long, entries: EntriesList): BaseResponseWithError =
        call(BaseResponseWithError::class) { authService?.addEntriesToCollection(collectionId.toString(), lang, entries) }

    /**
     * Loads the user's results through currentService().
     */
    suspend fun getUserResults(): UserResultsResponse =
        call(UserResultsResponse::class) { currentService()?.getUserResults(lang) }

    /**
     * The same request as submitClaim, but logged-in claims go through authService.
     */
    suspend fun claim(claim: Claim): BaseResponseWithError =
        call(BaseResponseWithError::class) { currentService()?.claim(lang, claim) }

    /**
     * Reports an entry by filing the same claim.
     */
    suspend fun reportContestEntry(claim: Claim): BaseResponseWithError = claim(claim)

    /**
     * The same request as addViews, with the service chosen through currentService().
     */
    suspend fun sendViews(views: Views): BaseResponseWithError =
        call(BaseResponseWithError::class) { currentService()?.addViews(lang, views) }
}
