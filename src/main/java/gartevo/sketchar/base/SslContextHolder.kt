package gartevo.sketchar.base

import javax.net.ssl.SSLContext

/** Shared SSL context. */
object SslContextHolder {
    /**
     * Null until something assigns it; every reader must handle the unset case.
     */
    var sslContext: SSLContext? = null
}
