/*
 * Holds one work record as the server sends it, with each property mapped by Gson from a
 * snake_case JSON key. Every property is nullable and defaults to null, so a missing key leaves it
 * null and callers must check before use.
 */
package gartevo.sketchar.server.response.work

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WorksData(

    @field:Expose
    @field:SerializedName("id")
    val id: Long? = null,

    @field:Expose
    @field:SerializedName("author_id")
    val author_id: Long? = null,

    @field:Expose
    @field:SerializedName("name")
    val name: String? = null,

    @field:Expose
    @field:SerializedName("type")
    val type: String? = null,

    @field:Expose
    @field:SerializedName("thumb_url")
    val thumb_url: String? = null,

    @field:Expose
    @field:SerializedName("project_url")
    val project_url: String? = null,

    @field:Expose
    @field:SerializedName("created_timestamp")
    val created_timestamp: Long? = null,

    @field:Expose
    @field:SerializedName("updated_timestamp")
    val updated_timestamp: Long? = null,

    @field:Expose
    @field:SerializedName("created_at")
    val created_at: String? = null,

    @field:Expose
    @field:SerializedName("updated_at")
    val updated_at: String? = null

)
