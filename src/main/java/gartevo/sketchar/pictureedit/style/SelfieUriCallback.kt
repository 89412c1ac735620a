/*
 * Returns a URI callback that ignores the URI it receives and launches the save of the given file
 * in the activity's lifecycle scope.
 */
package gartevo.sketchar.pictureedit.style

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.io.File

fun SelfieUriCallback(activity: SelfieCameraActivity, file: File) =
	{ uri: Uri ->
		activity.lifecycleScope.launch { SelfieSaveLambda(activity, file) }
		Unit
	}
