package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.auth.UserpicResponse

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun uploadUserPicBlock(api:SketchARApi, file:ByteArray?): UserpicResponse {
    // A null file fails with a NullPointerException. Otherwise the raw bytes go as application/octet.
    val multipart = file?.let{
        it.toRequestBody("application/octet".toMediaTypeOrNull())
    }
    return api.authService.uploadUserPic(multipart!!)
}
