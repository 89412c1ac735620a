/*
 * Wraps a TaskCompletionSource so producing code can complete one Play services Task with a result
 * or an error, while consumers attach handlers through getTaskWrapper.
 */
package gartevo.sketchar.services

import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException

class TaskCompleter<T> {
    private val taskAppgallery = TaskCompletionSource<T>()

    fun getTaskWrapper(): TaskWrapper<T> {
        return TaskWrapper(taskAppgallery.task)
    }

    /**
     * setError and setResult throw if the task is already complete, while the try variants leave
     * the first outcome in place.
     */
    fun setError(e: IOException) {
        taskAppgallery.setException(e)
    }

    fun setResult(result: T?) {
        taskAppgallery.setResult(result)
    }

    fun trySetError(e: Exception) {
        taskAppgallery.trySetException(e)
    }

    @Suppress("UNCHECKED_CAST")
    fun trySetStringResult(s: String?) {
        taskAppgallery.trySetResult(s as T)
    }
}
