/*
 * Nested error detail holding a raw message, code, localized message and a list of per-field
 * validation errors; every field is nullable.
 */
package gartevo.sketchar.base.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InnerServerErrorV2(
    @Expose @SerializedName("message")
    val message: String?,

    @Expose @SerializedName("code")
    val code: Int?,

    @Expose @SerializedName("localized_message")
    val localized_message: String?,

    @Expose @SerializedName("validation_errors")
    val validation_errors: List<ValidationError>?
)
