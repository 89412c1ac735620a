package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.base.response.BaseResponseWithError

/**
 * The user's projects on the server that take part in the sync.
 */
data class ProjectsListResponse(
    @Expose @SerializedName("data") var data: List<ProjectsData>? = null
) : BaseResponseWithError()
