/*
 * Reports whether the device has a usable network, and shows a toast when it does not.
 */
package gartevo.sketchar.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.core.content.ContextCompat

object NetworkUtils {

    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) {
            logWarning("isNetworkAvailable", "context is null")
            return false
        }

        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // With no active network, caps is null and the result is false.
        val active = cm.activeNetwork
        val caps = active?.let { cm.getNetworkCapabilities(it) }

        var isValid = caps?.let {
            // An active VPN counts only if some other non-VPN network offers internet capability.
            // A non-VPN active network counts without any capability check.
            if (it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                cm.allNetworks.any { n ->
                    val c = cm.getNetworkCapabilities(n)
                    c?.let { !it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) } == true
                    &&
                    c?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                }
            } else {
                true
            }
        } ?: false

        if (!isValid) {
            // The main executor lets the toast show even when this is called from a background
            // thread.
            val exec = ContextCompat.getMainExecutor(context)
            exec.execute {
                Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show()
            }
        }

        return isValid
    }

}
