// Endpoints of Home, payroll scorecard and logout. Logout's unregister-token is in
// StartLoginEndpoints (it removes the push token that register-token stored).
package standin.backend

import com.google.gson.JsonNull
import com.lorvarix.driver.webservice.driver.request.DriverScoreCardResponse

object HomeEndpoints {
    val routes = listOf(
        Route("GET", "/api/sand-driver/{driver_id}/scorecard/", null, Auth.SKYNET) { scorecard(it, water = false) },
        Route("GET", "/api/water-driver/{driver_id}/scorecard/", null, Auth.SKYNET) { scorecard(it, water = true) },
        Route("GET", "/privacy-policy/", null, Auth.NONE) { privacyPolicy() }
    )

    // GET privacy-policy/ -> the privacy page of Help's "Privacy policy" row (text/html, shown in PdfActivity's web view)
    private fun privacyPolicy(): Answer {
        val html = "<html><head><title>Privacy Policy</title></head><body><h1>Privacy Policy</h1>" +
            "<p>Sandman collects your location while you are on shift to track your legs and geofences.</p></body></html>"
        return Answer(200, JsonNull.INSTANCE, html.toByteArray(), "text/html; charset=utf-8")
    }

    // GET api/sand-driver/{driver_id}/scorecard/ and api/water-driver/{driver_id}/scorecard/ -> DriverScoreCardResponse.
    // The app reads Result as it is (ScoreCardObserver): an empty or missing list shows the no-scorecard view.
    // driver_id is the card number of the logged-in CMS driver; water drivers (cost center's second digit 1) use water-driver.
    private fun scorecard(call: Call, water: Boolean): Answer {
        val session = call.session ?: return sessionExpired()
        val state = call.state
        val driver = state.cmsDriver(call.params["driver_id"]) ?: return skynetFailure("Invalid driver id")
        if (session.driver !== driver) return skynetFailure("Driver id does not match the logged-in driver")
        if (isWaterDriver(driver) != water)
            return skynetFailure(if (water) "Not a water driver: use the sand driver scorecard" else "Not a sand driver: use the water driver scorecard")
        val stored = state.scorecards[driver.driverId]
        val response = if (stored != null) BackendServer.gson.fromJson(stored, DriverScoreCardResponse::class.java) else DriverScoreCardResponse()
        val periods = response.result.orEmpty()
        response.result = periods
        response.success = true
        response.message = if (periods.isEmpty()) "No scorecard available" else ""
        return ok(response)
    }

    /** As DriverDataObserver tells a CMS water driver at login: the cost center's second digit is 1. */
    private fun isWaterDriver(driver: CmsDriver) = driver.costCtCode.length > 1 && driver.costCtCode[1] == '1'
}
