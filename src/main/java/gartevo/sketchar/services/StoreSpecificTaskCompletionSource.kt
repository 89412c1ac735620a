/*
 * Creates a Task that code completes by hand and hands it out as a StoreSpecificTask wrapper.
 */
package gartevo.sketchar.services

import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException

class StoreSpecificTaskCompletionSource<T> {
    val taskAppgallery = TaskCompletionSource<T>()

    /**
     * The try variants return quietly if the task is already complete, whereas setResult and
     * setException throw in that case.
     */
    fun trySetResult(path: T) {
        taskAppgallery.trySetResult(path)
    }

    fun trySetException(e: Exception) {
        taskAppgallery.trySetException(e)
    }

    fun setResult(t: T?) {
        taskAppgallery.setResult(t)
    }

    fun setException(e: IOException) {
        taskAppgallery.setException(e)
    }


    /**
     * Each call makes a new wrapper, but every wrapper shares the one underlying task.
     */
    fun getTask(): StoreSpecificTask<T> {
        return StoreSpecificTask<T>(taskAppgallery.task)
    }

}
