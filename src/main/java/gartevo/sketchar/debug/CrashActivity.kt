/*
 * Activity that calls finish right after its base onCreate, so it shows no content.
 */
package gartevo.sketchar.debug

import android.os.Bundle
import androidx.activity.ComponentActivity

class CrashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
