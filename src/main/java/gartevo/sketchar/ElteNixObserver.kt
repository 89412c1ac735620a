/*
 * Handles the response to a send request and records in Hawk, under EXTRA_DEV_TO_DEV_SENT, whether
 * the response had no error. It then marks the shared resolved flag and adds 25 to the activity's
 * progress.
 */
package gartevo.sketchar

import android.util.Log
import androidx.lifecycle.Observer
import com.orhanobut.hawk.Hawk
import kotlin.jvm.internal.Ref
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.BaseResponseWithError

class ElteNixObserver(val elteNixId: Long,val resolved: Ref.BooleanRef,val activity: ZeroActivity) : Observer<BaseResponseWithError> {
        override fun onChanged(it: BaseResponseWithError) {
            Log.d("zerocheck", "11.5")
            if (it.error == null) {
                Hawk.put(ZeroActivity.EXTRA_DEV_TO_DEV_SENT,true)
            } else {
                Hawk.put(ZeroActivity.EXTRA_DEV_TO_DEV_SENT,false)
            }
            TimberLogger.logDebug("ElteNixId","sent $it $elteNixId")
            // The flag is set whether or not the response had an error, and any holder of the same
            // Ref sees it.
            resolved.element = true
            activity.addProgress(25)
        }

    }
