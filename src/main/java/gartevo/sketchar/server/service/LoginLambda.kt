/*
 * Logs in by sending the Login body with lang through service.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.auth.TokenResponse
import gartevo.sketchar.server.query.Login

suspend fun SketchARApi.LoginLambda(body: Login): TokenResponse {
    return service.login(lang, body)
}
