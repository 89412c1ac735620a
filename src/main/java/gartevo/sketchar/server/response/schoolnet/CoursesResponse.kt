/*
 * Holds a decoded course listing response: Gson maps the JSON keys meta_data and data onto these
 * nullable properties, which stay null when the payload omits them.
 */
package gartevo.sketchar.server.response.schoolnet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.server.response.BaseResponseWithError
import gartevo.sketchar.server.response.MetaData
import gartevo.sketchar.server.response.course.Course

data class CoursesResponse(
    @Expose
    @SerializedName("meta_data")
    var meta_data: MetaData? = null,

    @Expose
    @SerializedName("data")
    var data: List<Course>? = null
) : BaseResponseWithError()
