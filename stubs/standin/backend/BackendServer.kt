// Stand-in for the app's REST backend (Sandman `sandwater/api.do` + Skynet `api/...` under AppConstants.BASE_URL):
// an HTTP server on a loopback port, answering from State (seeded from seed.json), started in-process by start().
package standin.backend

import app.constants.AppConstants
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.Executors

object BackendServer {
    /** The system property AppConstants.BASE_URL reads. */
    const val URL_PROPERTY = "sandman.backend.url"
    private const val SEED_RESOURCE = "/standin/backend/seed.json"
    private const val SEED_FILE = "stubs/standin/backend/seed.json"

    val gson = Gson()

    /** Every endpoint: one list per job (a later job adds `+ ItsEndpoints.routes`); the first match answers. */
    private val routes: List<Route> = StartLoginEndpoints.routes + HomeEndpoints.routes + CmsDashboardEndpoints.routes +
        OcDashboardEndpoints.routes + PreloadingEndpoints.routes + LocationsEndpoints.routes + TrackingEndpoints.routes

    private var server: HttpServer? = null
    private var url: String? = null
    private var current: State? = null
    private val lock = Any()

    /** The server's data, for tests that need to look at it or change it (requests run one at a time). */
    val state: State
        get() = current ?: throw IllegalStateException("BackendServer.start() first")

    /**
     * Starts the server once and returns its base URL (ends with '/'). Binds to the port of the system property
     * `sandman.backend.url` when set, else to a free loopback port, and then sets the property to it.
     */
    @Synchronized
    fun start(): String {
        url?.let { return it }
        val configured = System.getProperty(URL_PROPERTY)?.takeIf { it.isNotBlank() }
        val port = configured?.let { URI(it).port.takeIf { p -> p > 0 } ?: 80 } ?: 0
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "standin-backend").apply { isDaemon = true } }
        http.createContext("/") { exchange -> handle(exchange) }
        // the JDK dispatcher thread is a daemon only if the thread starting the server is one: it must not keep the JVM up
        Thread { http.start() }.apply { isDaemon = true; start(); join() }
        val base = configured?.let { if (it.endsWith("/")) it else "$it/" } ?: "http://127.0.0.1:${http.address.port}/"
        System.setProperty(URL_PROPERTY, base)
        server = http
        url = base
        // the seed (app model classes) is read after the property is set, so AppConstants.BASE_URL never misses it
        current = State.seeded(readSeed(), gson)
        println("[backend] listening on $base")
        return base
    }

    /** Starts the server if needed and puts its data back to the seed (tokens, push tokens and changes are gone). */
    fun reset() {
        start()
        synchronized(lock) { current = State.seeded(readSeed(), gson) }
    }

    private fun readSeed(): String {
        BackendServer::class.java.getResourceAsStream(SEED_RESOURCE)?.use { return it.readBytes().toString(Charsets.UTF_8) }
        val file = File(SEED_FILE)
        if (file.isFile) return file.readText()
        throw IllegalStateException("seed not found: classpath $SEED_RESOURCE or ./$SEED_FILE")
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.path
        val query = parseQuery(exchange.requestURI.rawQuery)
        val answer = try {
            val body = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            synchronized(lock) { dispatch(method, path, query, exchange, body) }
        } catch (e: BadRequest) {
            failureBoth(400, e.message ?: "bad request")
        } catch (e: Exception) {
            e.printStackTrace()
            failureBoth(500, "server error: $e")
        }
        val bytes = answer.bytes ?: gson.toJson(answer.body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", answer.contentType ?: AppConstants.JSON_MEDIA_TYPE)
        exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
        println("[backend] $method ${exchange.requestURI} -> ${answer.status}")
    }

    private fun dispatch(method: String, path: String, query: Map<String, String>, exchange: HttpExchange, body: String): Answer {
        val call = Call(method, path, query, exchange.requestHeaders, body, state)
        state.requests += "$method $path" + (query["req_type"]?.let { "?req_type=$it" } ?: "")
        for (route in routes) {
            val params = route.match(method, path, query) ?: continue
            call.params = params
            return Checks.check(route, call) ?: route.handler(call)
        }
        return failureBoth(404, "no endpoint $method $path${query["req_type"]?.let { "?req_type=$it" } ?: ""}")
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            val key = if (i < 0) it else it.substring(0, i)
            val value = if (i < 0) "" else it.substring(i + 1)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
}
