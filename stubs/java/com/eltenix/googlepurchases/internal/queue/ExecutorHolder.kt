// Stand-in for the purchases module of the renamed analytics SDK (com.eltenix.googlepurchases), which
// no registry serves: the executors that the tree's ExecutorTasks runs blocks on, one serial (a single
// thread, in order) and one parallel (a thread pool).
package com.eltenix.googlepurchases.internal.queue

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object ExecutorHolder {
    val serial: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    val parallel: ExecutorService by lazy { Executors.newCachedThreadPool() }
}
