package gartevo.sketchar.services

import java.io.IOException
import gartevo.sketchar.view.ViewCallback

/**
 * Хранит колбэк вью и уведомляет его сразу при создании
 * */
class ListenerHolder @Throws(IOException::class) constructor(listener: ViewCallback?) {
    private var listener: ViewCallback? = null

    constructor() : this(null)

    /**
     * The callback is notified once, during construction; the no-arg constructor passes null, so
     * nothing is called.
     */
    init {
        this.listener = listener
        listener?.initialize()
    }
}
