/*
 * One validation failure: the field name, a message and its localized form, all nullable;
 * InnerServerErrorV2 lists these.
 */
package gartevo.sketchar.base.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ValidationError(
    @Expose @SerializedName("field")
    val field: String?,

    @Expose @SerializedName("message")
    val message: String?,

    @Expose @SerializedName("localized_message")
    val localized_message: String?
)
