/*
 * Gson model of a username check result; both flags default to false when their keys are missing.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserNameData(

    @Expose
    @SerializedName("unique")
    var unique: Boolean = false,

    @Expose
    @SerializedName("valid")
    var valid: Boolean = false

)
