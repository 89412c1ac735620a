/*
 * Uploads raw profile picture bytes through api.authService and returns the service's reply
 * unchanged.
 */
package gartevo.sketchar.server.service

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal class UploadUserPicAction(private val pic: ByteArray?, private val api: SketchARApi) {

    suspend operator fun invoke(): Any? {
        val requestBodyImage = pic?.let {
            it.toRequestBody("application/octet".toMediaTypeOrNull())
        }

        // pic must be non-null here. A null pic leaves requestBodyImage null, and the !! then
        // throws.
        val uploadProfilePicResponse = api.authService.uploadUserPic(requestBodyImage!!)

        return uploadProfilePicResponse
    }
}
