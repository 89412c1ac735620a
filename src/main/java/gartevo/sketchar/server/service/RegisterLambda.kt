/*
 * Registers by sending the Register body with lang through service.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.server.query.Register

suspend fun SketchARApi.RegisterLambda(body: Register): AuthResponse {
    return service.register(lang, body)
}
