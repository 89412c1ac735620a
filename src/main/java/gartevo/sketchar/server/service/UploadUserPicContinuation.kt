package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.auth.UserpicResponse
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

suspend fun SketchARApi.uploadUserPicContinuation(file: ByteArray?): UserpicResponse {
    // A null array fails with a NullPointerException before the request.
    val reqFile = file?.toRequestBody("application/octet".toMediaTypeOrNull())
    return authService.uploadUserPic(reqFile!!)
}
