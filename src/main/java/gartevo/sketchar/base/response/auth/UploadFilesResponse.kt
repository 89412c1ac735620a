package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.base.response.BaseResponseWithError

/**
 * The files of one multipart upload, one entry per form part.
 */
data class UploadFilesResponse(
    @Expose @SerializedName("data") var data: ArrayList<FilesData>? = null
) : BaseResponseWithError()
