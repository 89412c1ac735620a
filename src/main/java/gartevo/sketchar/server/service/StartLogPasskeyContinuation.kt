/*
 * Starts a passkey login through service, sending only lang.
 */
package gartevo.sketchar.server.service

suspend fun SketchARApiKotlin.startLogPasskey(): PasskeyStartLogResponse {
    return service.startLogPasskey(lang)
}
