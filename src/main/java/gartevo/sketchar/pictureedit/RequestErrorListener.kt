/*
 * Server callback for PictureEditActivity. It ignores successful responses and shows a short error
 * toast on any error, whatever the error type, even null.
 */
package gartevo.sketchar.pictureedit

import android.widget.Toast
import gartevo.sketchar.R
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class RequestErrorListener(private val activity: PictureEditActivity) :
    SketchARApi.ResponseCallback {
    override fun onSuccess(response: BaseResponse?) {}
    override fun onError(code: ErrorType?) {
        Toast.makeText(activity.applicationContext, R.string.error, Toast.LENGTH_SHORT).show()
    }
}
