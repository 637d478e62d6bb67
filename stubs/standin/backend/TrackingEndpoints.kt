// Endpoints of location tracking (gaps.md A.17).
package standin.backend

object TrackingEndpoints {
    val routes = listOf<Route>()
}
