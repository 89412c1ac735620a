package gartevo.sketchar.server.service

import java.io.File
import java.io.Serializable
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

import gartevo.sketchar.account.compose.logConcatenated
import gartevo.sketchar.base.logDebug
import gartevo.sketchar.base.logWarning
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.adapty.AdaptyIdentifyBody
import gartevo.sketchar.base.response.adapty.AdaptyIdentifyResponse
import gartevo.sketchar.base.response.auth.FilesData
import gartevo.sketchar.base.response.auth.UploadFilesResponse
import gartevo.sketchar.choose.UploadProgressTracker
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.mapException

class SketchARApiKotlin {

    private var service: ServerService? = null
    private var authService: ServerService? = null

    private var authorised = false

    private val userBanned = MutableStateFlow(false)
    private val userDeleted = MutableStateFlow(false)
    private val userUnAuthorised = MutableStateFlow(false)

    /**
     * Maps a file name to its last-modified time and server storage name.
     */
    private var loadedFiles = HashMap<String, Pair<Long, String>>()

    private var uploadMutex = Mutex()

    suspend fun uploadFiles(list: ArrayList<File>, progressTracker: UploadProgressTracker?): Serializable {
        return try {
            var response: UploadFilesResponse? = null
            // When not authorised the response stays null and falls through to the logged error
            // response.
            if (authorised) {
                // The mutex serializes uploads so concurrent calls don't read and write the cache
                // map at once.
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
            nullPointerResponse(e, UploadFilesResponse::class)
        } catch (e: Exception) {
            failureResponse(e, UploadFilesResponse::class)
        }
    }

    suspend fun identifyAdapty(customerId: Boolean): Serializable {
        return try {
            // A missing auth service takes the same path as a null response.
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

    private suspend fun uploadAndCache(
        list: ArrayList<File>,
        progressTracker: UploadProgressTracker?
    ): UploadFilesResponse? {
        val multipartFiles = ArrayList<MultipartBody.Part>()
        val cachedFilesData = ArrayList<FilesData>()
        for ((index, file) in list.withIndex()) {
            logDebug("uploadFiles", "uploading file ${file.name}")
            if (isFileCached(file)) {
                logDebug(
                    "uploadFiles",
                    "found in cash ${file.name} , answer ${loadedFiles[file.name].toString()}"
                )
                cachedFilesData.add(FilesData().apply {
                    storageName = loadedFiles[file.name]!!.second
                    // Cached entries keep the same list-index numbering as uploaded parts; with
                    // three files where the middle one is cached, the server gets "file0" and
                    // "file2" and "file1" comes from the cache.
                    formName = "file$index"
                })
            } else {
                val contentType: String = FileContentReader.read(file)
                // With a tracker the body reports its upload progress.
                val requestBody = if (progressTracker != null) {
                    ProgressRequestBody(file.asRequestBody(FileContentReader.read(file).toMediaType())) { count, max ->
                        progressTracker.onProgress(
                            file.name,
                            (count.toDouble() / max.toDouble())
                        )
                    }
                } else {
                    file.asRequestBody(contentType.toMediaType())
                }
                multipartFiles.add(
                    MultipartBody.Part.createFormData(
                        "file$index",
                        file.name,
                        requestBody
                    )
                )
            }
        }
        // When every file is cached, no request is made and the cache map is left untouched.
        val response: UploadFilesResponse? = if (multipartFiles.isEmpty()) {
            return UploadFilesResponse().apply {
                data = cachedFilesData
            }
        } else {
            authService?.uploadFiles(multipartFiles)
        }

        if (response == null) {
            return null
        } else {
            // Form names carry the original list index, so each returned entry is matched back to
            // its file and cached under the file name with the file's current last-modified time.
            for ((index, file) in list.withIndex()) {
                response.data?.find {
                    it.formName == "file$index"
                }?.let {
                    logDebug("uploadFiles", "add in cash file ${file.name} so answer ${it.storageName}")
                    loadedFiles[file.name] = Pair(file.lastModified(), it.storageName)
                }
            }
            // Walks the returned entries without using them.
            response.data?.forEachIndexed { _, _ -> }
            // Cached entries are appended only after the caching loop, so that loop sees only
            // entries the server returned.
            response.data?.addAll(cachedFilesData)
            return response
        }
    }

    private fun <T: Serializable> nullPointerResponse(exception: KotlinNullPointerException, cls: KClass<T>): BaseResponseWithError {
        exception.printStackTrace()
        logConcatenated("KotlinNullPointerException in ", cls.simpleName, ": ", exception.message, tag = "SketchARApiKotlin")
        return errorResponse(cls)
    }

    private fun <T: Serializable> failureResponse(exception: Exception, cls: KClass<T>): BaseResponseWithError {
        exception.printStackTrace()
        logConcatenated("Exception in ", cls.simpleName, ": ", exception.message, tag = "SketchARApiKotlin")

        val errorType = mapException(exception)

        // Account errors set sticky flags; nothing in this class clears them.
        when (errorType) {
            ErrorType.UNAUTHORISED_BANNED -> userBanned.update { true }
            ErrorType.UNAUTHORISED_DELETED -> userDeleted.update { true }
            ErrorType.UNAUTHORISED -> userUnAuthorised.update { true }
            else -> {}
        }

        return (BaseResponse().extendBy(cls) as BaseResponseWithError).apply {
            error = errorType
        }

    }

}
