package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One uploaded file: the multipart form name it was sent under and where the server stored it.
 */
data class FilesData(
    @Expose @SerializedName("form_name") var formName: String? = null,
    @Expose @SerializedName("storage_name") var storageName: String? = null
)
