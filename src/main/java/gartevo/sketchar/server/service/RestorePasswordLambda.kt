/*
 * Asks service to restore a password and wraps the outcome in a BooleanResponse.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BooleanResponse
import gartevo.sketchar.server.query.RestorePass

suspend fun SketchARApi.RestorePasswordLambda(pass: RestorePass): BooleanResponse {
    // Only a result equal to "true" gives true; any other value gives false.
    val result = service.restorePassword(lang, pass).equals("true")
    return BooleanResponse(result)
}
