/*
 * Gson-mapped server reply whose "data" field carries a list of WorksData records, built on
 * BaseResponseWithError.
 */
package gartevo.sketchar.server.response.work

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.server.response.BaseResponseWithError

data class WorkListResponse(

    @field:Expose
    @field:SerializedName("data")
    val data: ArrayList<WorksData>? = null
) : BaseResponseWithError()
