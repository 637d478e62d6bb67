// Route table pieces of the stand-in backend: a request (Call), an answer, a route and the header checks.
package standin.backend

import app.constants.AppConstants
import com.google.gson.JsonElement
import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.sun.net.httpserver.Headers

/** What a route checks before its handler runs. */
enum class Auth {
    /** Nothing (pre-login Sandman calls, the Sandman re-login). */
    NONE,
    /** Header `x-skynet-origin: mobile` (Skynet calls that identify the driver by their body: logins, OC calls). */
    ORIGIN,
    /** Header `sandman-token` of a live session, else the session-expired answer. */
    SANDMAN,
    /** ORIGIN, and a credential if one is sent: `x-skynet-authorization: bearer <token>` or `sandman-token`
     *  of a live session, else the session-expired answer. Call.session stays null when none is sent. */
    SKYNET
}

class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    private val headers: Headers,
    val rawBody: String,
    val state: State
) {
    /** Values of the route pattern's {name} segments. */
    var params: Map<String, String> = emptyMap()
    var session: Session? = null

    fun header(name: String): String? = headers.getFirst(name)

    fun <T> body(type: Class<T>): T =
        try {
            BackendServer.gson.fromJson(rawBody, type)
        } catch (e: Exception) {
            throw BadRequest("unreadable ${type.simpleName} body: ${e.message}")
        } ?: throw BadRequest("missing ${type.simpleName} body")
}

/** [bytes] (of [contentType]), when set, are sent instead of [body]'s JSON (the PDF servlets). */
class Answer(val status: Int, val body: JsonElement, val bytes: ByteArray? = null, val contentType: String? = null)

class BadRequest(message: String) : Exception(message)

class Route(val method: String, val pattern: String, val reqType: String?, val auth: Auth, val handler: (Call) -> Answer) {
    private val segments = pattern.trim('/').split('/')

    /** The {name} values when [path] (and the req_type query, for Sandman's api.do) fit, else null. */
    fun match(method: String, path: String, query: Map<String, String>): Map<String, String>? {
        if (method != this.method || (reqType != null && query["req_type"] != reqType)) return null
        val parts = path.trim('/').split('/')
        if (parts.size != segments.size || path.endsWith('/') != pattern.endsWith('/')) return null
        val params = mutableMapOf<String, String>()
        for (i in parts.indices) {
            val segment = segments[i]
            if (segment.startsWith('{') && segment.endsWith('}')) params[segment.substring(1, segment.length - 1)] = parts[i]
            else if (segment != parts[i]) return null
        }
        return params
    }
}

/** 200 with [body] as the app's Gson writes it. */
fun ok(body: Any): Answer = Answer(200, BackendServer.gson.toJsonTree(body))

/** A Sandman failure (BaseResponse: success=false, messages), read by the app's BaseResponse mappers. */
fun sandmanFailure(message: String): Answer = ok(BaseResponse().apply { success = false; messages = message })

/** A Skynet failure (SkynetBaseResponse: Success=false, Message). */
fun skynetFailure(message: String): Answer = ok(SkynetBaseResponse().apply { success = false; this.message = message })

/** A failure readable both as BaseResponse and as SkynetBaseResponse. */
fun failureBoth(status: Int, message: String): Answer {
    val body = BackendServer.gson.toJsonTree(BaseResponse().apply { success = false; messages = message }).asJsonObject
    val skynet = BackendServer.gson.toJsonTree(SkynetBaseResponse().apply { success = false; this.message = message }).asJsonObject
    skynet.entrySet().forEach { (k, v) -> body.add(k, v) }
    return Answer(status, body)
}

/** The answer to a missing or stale token: 200, messages == AppConstants.SESSION_EXPIRED_MESSAGE, which
 *  SandmanLoginInterceptor turns into a silent re-login (CMS) and the mappers into an ApiException (others). */
fun sessionExpired(): Answer = failureBoth(200, AppConstants.SESSION_EXPIRED_MESSAGE)

internal object Checks {
    /** null when the route's header checks pass (Call.session set), else the answer to give. */
    fun check(route: Route, call: Call): Answer? {
        val state = call.state
        when (route.auth) {
            Auth.NONE -> return null
            Auth.SANDMAN -> {
                call.session = state.sessionByToken(call.header("sandman-token")) ?: return sessionExpired()
                return null
            }
            Auth.ORIGIN, Auth.SKYNET -> {
                if (call.header("x-skynet-origin")?.trim() != "mobile") return failureBoth(403, "x-skynet-origin header missing")
                if (route.auth == Auth.ORIGIN) return null
                val authorization = call.header("x-skynet-authorization")?.trim().orEmpty()
                val bearer = if (authorization.startsWith("bearer", ignoreCase = true)) authorization.substring(6).trim() else authorization
                val sandman = call.header("sandman-token")?.trim().orEmpty()
                if (bearer.isEmpty() && sandman.isEmpty()) return null
                // SandmanLoginInterceptor's retry renews only sandman-token: a live one is enough
                call.session = state.sessionByToken(sandman.ifEmpty { null }) ?: state.sessionBySkynetToken(bearer.ifEmpty { null })
                        ?: return sessionExpired()
                return null
            }
        }
    }
}
