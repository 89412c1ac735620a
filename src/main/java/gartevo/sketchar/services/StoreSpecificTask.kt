/*
 * Wraps a Play services Task so that callers attach success and failure callbacks as Kotlin
 * lambdas, and each add method returns the wrapper so that calls can be chained.
 */
package gartevo.sketchar.services

import com.google.android.gms.tasks.Task

class StoreSpecificTask<T>(task: Task<T>) {
    var task_: Task<T> = task


    fun addOnFailureListener(function: (Exception) -> Unit): StoreSpecificTask<T> {
        task_.addOnFailureListener {
            function(it)
        }
        return this
    }

    fun addOnSuccessListener(function: (T) -> Unit): StoreSpecificTask<T> {
        task_.addOnSuccessListener {
            function(it)
        }
        return this
    }
}
