package gartevo.sketchar.draw

import kotlinx.coroutines.sync.Mutex

/**
 * One top-level lock shared by the whole process; Mutex is not reentrant, so nested locking
 * deadlocks.
 */
val mutex = Mutex()
