/*
 * Gson-mapped server reply holding a single WorksData record under "data", built on
 * BaseResponseWithError.
 */
package gartevo.sketchar.server.response.work

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.server.response.BaseResponseWithError

data class WorkResponse(

    @field:Expose
    @field:SerializedName("data")
    val data: WorksData? = null

) : BaseResponseWithError()
