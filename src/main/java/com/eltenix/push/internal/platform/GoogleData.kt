/*
 * Result of checking Google services: found, or not found with details.
 */
package com.eltenix.push.internal.platform

sealed class GoogleData {

    data class GoogleServicesNotFound(val message: String, val exception: Exception?) : GoogleData()

    object GoogleServicesIsFound : GoogleData()

}
