/*
 * Starts passkey registration by sending the PasskeyStartReg body through authService.
 */
package gartevo.sketchar.server.service

suspend fun SketchARApiKotlin.startRegPasskey(body: PasskeyStartReg): PasskeyStartRegResponse {
    return authService.startRegPasskey(lang, body)
}
