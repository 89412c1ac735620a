package gartevo.sketchar.server.service

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import java.util.HashMap
import java.util.Locale
import kotlin.Pair
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.Logger2
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.auth.AchievementsSummaryResponse
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.ExceptionMapper
import gartevo.sketchar.server.query.ScoreEvent
import gartevo.sketchar.server.query.ScoreEventForServer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex

/**
 * Wraps the server calls so that every failure comes back as an error response instead of an
 * exception, and raises the banned, deleted or unauthorised flag when one applies.
 */
class SketchARApiKotlin(private var context: Context) {
    private val TAG = "SketchARApi"

    private var lang = "en"
    private var infoHeader = ""
    private var service: ServerService? = null
    private var authService: ServerService? = null
    private var authorised = false

    init {
        Logger2.logDebug("INSTALL_TOKEN", "init $this")
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val version = pInfo.versionName
            val packageName = pInfo.packageName
            val versionCode = pInfo.versionCode
            val os_version = Build.VERSION.SDK_INT

            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Avoids repeating the maker when the model already names it. Model "Galaxy" by
            // "samsung" gives "Samsung Galaxy", while model "Samsung SM-G1" stays as it is.
            val device: String =
                if (model.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault()))) {
                    capitalizeFirst(model)
                } else {
                    capitalizeFirst(manufacturer) + " " + model
                }
            infoHeader =
                "SketchAR/$version ($packageName, build:$versionCode, android version:$os_version, device:$device)"
        } catch (e: PackageManager.NameNotFoundException) {
            // If package info can't be read, the header stays empty, and the service below is
            // still built with it.
            e.printStackTrace()
        }

        // Uses the device-wide locale rather than the app's, and falls back to "en" when the
        // locale list is empty.
        lang = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)?.language ?: "en"

        service = ServerServiceWrapper(ServiceGenerator.createService(context, infoHeader, null, null))
        authService = StubServerService()

        reset();
    }

    /**
     * The catch blocks in this class only ever set these to true.
     */
    private val userBanned: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userDeleted: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userUnAuthorised: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private var loadedFiles: HashMap<String, Pair<Long, String>> = HashMap()
    private var uploadMutex: Mutex = Mutex()

    companion object {
        // Upper-cases only the first character, so "xiaomi" becomes "Xiaomi". An empty string
        // comes back empty, and an already capitalised one comes back unchanged.
        @JvmStatic
        fun capitalizeFirst(str: String): String {
            if (str.isEmpty())
                return ""
            val first = str[0]
            if (Character.isUpperCase(first))
                return str
            else
                return Character.toUpperCase(first) + str.substring(1)
        }
    }

    /**
     * Never throws. A null service or a null result is logged and turned into an error response as
     * well.
     */
    suspend fun getAchievementsSummary(userId: String): BaseResponse? {
        try
        {
            return service?.getAchievementsSummaryByUser(userId)  ?: let {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${AchievementsSummaryResponse::class.simpleName}")
                errorResponse(AchievementsSummaryResponse::class)
            }

        }catch (e: KotlinNullPointerException){
            // Caught before Exception because it is a subclass. This path sets no flag and falls
            // through to the plain error response below.
            e.printStackTrace()
            ComposeHelpers.logConcatenated("KotlinNullPointerException in ", AchievementsSummaryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
        }catch (e: Exception) {
            e.printStackTrace()
            ComposeHelpers.logConcatenated("Exception in ", AchievementsSummaryResponse::class.simpleName, ": ", e.message, "SketchARApiKotlin")
            // Only the three unauthorised kinds raise a flag, and the mapped type is always
            // attached to the returned response.
            val errorType = ExceptionMapper.mapException(e)
            when (errorType) {
                ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
                ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
                ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
                else -> {}
            }
            return (BaseResponse().extendBy(AchievementsSummaryResponse::class) as BaseResponseWithError).also { baseResponse ->
                baseResponse.setError(errorType)
            }
        }
        return errorResponse(AchievementsSummaryResponse::class)
    }

    suspend fun likeContestEntry(entryId: Long): BaseResponse {
        // The score event is sent first. Its result and any failure are discarded, so the like is
        // still attempted either way.
        try
        {
            // we score a new event
            authService?.sendScoreEvent(ScoreEventForServer(ScoreEvent.ArtworkLike().getEvent_name()))  ?: let {
                Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${BaseResponseWithError::class.simpleName}")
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
            (BaseResponse().extendBy(BaseResponseWithError::class) as BaseResponseWithError).also { baseResponse ->
                baseResponse.setError(errorType)
            }
        }

        try
        {
            // Authorised calls go through authService and the rest through service. Both branches
            // use the same null fallback.
            val response = if (authorised)
                 authService?.likeContestEntry(entryId.toString(), lang)  ?: let {
                    Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryResponse::class.simpleName}")
                    errorResponse(ContestEntryResponse::class)
                }else
                service?.likeContestEntry(entryId.toString(), lang) ?: let {
                    Logger2.logWarning("SketchARApiKotlin", "Method returned null response for ${ContestEntryResponse::class.simpleName}")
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
            return (BaseResponse().extendBy(ContestEntryResponse::class) as BaseResponseWithError).also { baseResponse ->
                baseResponse.setError(errorType)
            }
        }
    }
}
