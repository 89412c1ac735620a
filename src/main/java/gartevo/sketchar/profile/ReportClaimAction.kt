/*
 * Submits a claim through the API and shows a short "done" toast only when the response has no
 * error; a response with an error shows nothing.
 */
package gartevo.sketchar.profile

import android.widget.Toast
import gartevo.sketchar.R
import gartevo.sketchar.server.query.Claim

suspend fun reportClaimAction(model: ProfileViewModel, claim: Claim) {
    val response = model.sketchARApiKotlin.submitClaim(claim)
    if (response.error == null)
        Toast.makeText(model.context, R.string.done, Toast.LENGTH_SHORT).show()
}
