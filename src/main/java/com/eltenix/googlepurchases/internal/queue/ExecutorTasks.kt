package com.eltenix.googlepurchases.internal.queue

/**
 * Executes tasks either parallel or serial way.
 */
internal abstract class ExecutorTasks {

    companion object {

        /**
         * Runs block on the serial executor.
         */
        fun runSerial(block: () -> Unit) {
            // Every task submitted here shares ExecutorHolder.serial.
            ExecutorHolder.serial.execute {
                invokeBlockSerial(block = block)
            }
        }

        /**
         * Runs block's param in this thread.
         */
        private fun invokeBlockSerial(block: () -> Unit) {
            block.invoke()
        }

        /**
         * Runs block on ExecutorHolder.parallel instead of the serial executor used by runSerial.
         */
        fun runParallel(block: () -> Unit) {
            ExecutorHolder.parallel.execute {
                invokeBlockParallel(block = block)
            }
        }
        /**
         * Runs block's param in this thread.
         */
        private fun invokeBlockParallel(block: () -> Unit) {
            block.invoke()
        }

    }

}
