package gartevo.sketchar.server

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * The base URL of the backend stand-in (stubs/backend) for the API client tests: the one named
 * by the system property sketchar.api.base (set by .ci/run and the README command), else a
 * stand-in started here for this JVM on a free loopback port with a fresh data dir.
 */
object BackendStandIn {
    val apiBase: String by lazy { (System.getProperty(PROPERTY) ?: start()).also { trust() } }

    /** The stand-in's data dir (its db.json): the one named by sketchar.backend.data, set beside sketchar.api.base. */
    val data: File by lazy { apiBase; File(System.getProperty(DATA)) }

    private const val PROPERTY = "sketchar.api.base"
    private const val TRUSTSTORE = "sketchar.truststore"
    private const val DATA = "sketchar.backend.data"

    /** HTTPS (the stand-in's files) trusts the stand-in's self-signed certificate: its DATA/truststore.p12. */
    private fun trust() {
        val store = System.getProperty(TRUSTSTORE) ?: return
        System.setProperty("javax.net.ssl.trustStore", store)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
    }

    private fun start(): String {
        val port = ServerSocket(0).use { it.localPort }
        val httpsPort = ServerSocket(0).use { it.localPort } // the files over HTTPS, as .ci/run serves them
        val data = Files.createTempDirectory("backend-data").toFile()
        val process = ProcessBuilder(
            "python3", File("stubs/backend/server.py").absolutePath,
            "--port", port.toString(), "--https-port", httpsPort.toString(), "--data", data.absolutePath
        ).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val reader = BufferedReader(InputStreamReader(process.inputStream))
        val line = reader.readLine() ?: error("backend stand-in did not start")
        check(line.startsWith("backend stand-in ready")) { line }
        Thread { reader.lineSequence().forEach { } }.apply { isDaemon = true }.start()
        check(!process.waitFor(0, TimeUnit.MILLISECONDS))
        val base = "http://127.0.0.1:$port/app/v3/"
        System.setProperty(PROPERTY, base)
        System.setProperty("sketchar.mp.base", "http://127.0.0.1:$port/")
        System.setProperty(TRUSTSTORE, File(data, "truststore.p12").path)
        System.setProperty(DATA, data.path)
        return base
    }
}
