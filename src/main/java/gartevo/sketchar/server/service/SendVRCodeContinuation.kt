/*
 * Sends a VRCode body with lang through service and returns a BooleanResponse.
 */
package gartevo.sketchar.server.service

import gartevo.sketchar.base.response.BooleanResponse

suspend fun SketchARApiKotlin.sendVRCode(body: VRCode): BooleanResponse {
    return service.SendVRCode(lang, body)
}
