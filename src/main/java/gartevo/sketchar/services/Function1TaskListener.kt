/*
 * Adapts one Kotlin function to Play services task listeners, handing it either the success result
 * or the failure exception.
 */
package gartevo.sketchar.services

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

class Function1TaskListener(private val function: (Any?) -> Unit, kind: Int) : OnSuccessListener<Any?>, OnFailureListener {
    override fun onFailure(e: Exception) { function(e) }

    override fun onSuccess(result: Any?) { function(result) }
}
