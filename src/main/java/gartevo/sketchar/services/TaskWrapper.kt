/*
 * Exposes handler registration on a wrapped Task, turning typed Kotlin functions into
 * Function1TaskListener instances for the failure and success callbacks.
 */
package gartevo.sketchar.services

import com.google.android.gms.tasks.Task

class TaskWrapper<T>(private val task: Task<T>) {
    @Suppress("UNCHECKED_CAST")
    fun addFailureHandler(function: Function1<Exception, Unit>) {
        // The cast only widens the parameter type; the listener passes this handler the task's
        // exception.
        task.addOnFailureListener(Function1TaskListener(function as (Any?) -> Unit, 1))
    }

    @Suppress("UNCHECKED_CAST")
    fun addSuccessHandler(function: Function1<T, Unit>) {
        task.addOnSuccessListener(Function1TaskListener(function as (Any?) -> Unit, 0))
    }
}
