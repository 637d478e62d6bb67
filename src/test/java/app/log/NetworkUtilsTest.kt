/*
 * Tests NetworkUtils' session checks by writing login and shift values straight into PrefsStore's
 * shared preferences, and its night check by moving the JVM's default time zone. prefs commits
 * synchronously, storing Booleans as booleans and every other value as its string form, so epoch
 * times are stored as text. Each check runs right after a write, and restoreClock puts the
 * original default zone back, because clockAt changes a process-wide setting.
 */
package app.log

import com.lorvarix.driver.AppTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

/** NetworkUtils' session rules (shift end, a day from login) and the automatic night hours. */
class NetworkUtilsTest : AppTest() {

    /**
     * Captured when the test instance is built, before any clockAt call can change it.
     */
    private val zone: TimeZone = TimeZone.getDefault()
    private val minute = 60_000L
    private val hour = 60 * minute

    @After
    fun restoreClock() = TimeZone.setDefault(zone)

    private fun prefs(vararg values: Pair<String, Any>) {
        val editor = PrefsStore.prefs!!.edit()
        for ((key, value) in values) if (value is Boolean) editor.putBoolean(key, value) else editor.putString(key, value.toString())
        editor.commit()
    }

    /**
     * These three keys make a completed CMS login; without them isSessionExpired is false, as the
     * first check below shows.
     */
    private fun loginCms() = prefs("sandman_token" to "token-1", "driver_id" to "104512", "is_home_loaded" to true)

    @Test
    fun cmsSessionEndsOnceTheShiftEndHasPassed() {
        val now = System.currentTimeMillis()
        // The shift end is already past but no one is logged in, so the false result comes from
        // the missing driver, not from the time.
        prefs("driver_shift_start_time" to now - 2 * minute)
        assertFalse("no driver logged in", NetworkUtils.isSessionExpired())

        loginCms()
        // driver_shift_start_time holds the shift's end: two minutes ahead keeps the session, two
        // minutes behind expires it and sends the driver to login.
        prefs("driver_shift_start_time" to now + 2 * minute)
        assertFalse(NetworkUtils.isSessionExpired())
        assertFalse(NetworkUtils.shouldNavigateToLogin())

        prefs("driver_shift_start_time" to now - 2 * minute)
        assertTrue(NetworkUtils.isSessionExpired())
        assertTrue(NetworkUtils.shouldNavigateToLogin())
    }

    @Test
    fun unfinishedLoginOpensTheLoginScreen() {
        loginCms()
        // is_home_loaded false with a live shift: not expired, yet the login screen is still
        // required.
        prefs("driver_shift_start_time" to System.currentTimeMillis() + hour, "is_home_loaded" to false)
        assertFalse(NetworkUtils.isSessionExpired())
        assertTrue(NetworkUtils.shouldNavigateToLogin())
    }

    @Test
    fun ocShiftEndIsReadAsServerDateTimeOrEpochSeconds() {
        // Without sandman_token, these keys log in the driver kind the test calls OC.
        prefs("delivery_company_id" to "7", "track_no" to "T-88", "mobile_number" to "5550100", "is_home_loaded" to true)
        val now = System.currentTimeMillis()
        // The pattern carries no zone, so the text stands for local time in the default zone.
        val text = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        prefs("driver_shift_start_time" to text.format(Date(now + 2 * minute)))
        assertFalse(NetworkUtils.isSessionExpired())
        prefs("driver_shift_start_time" to text.format(Date(now - 2 * minute)))
        assertTrue(NetworkUtils.isSessionExpired())
        // Dividing by 1000 gives epoch seconds: 1,700,000,120,000 ms becomes 1,700,000,120.
        prefs("driver_shift_start_time" to (now + 2 * minute) / 1000)
        assertFalse(NetworkUtils.isSessionExpired())
    }

    @Test
    fun withoutAShiftEndTheSessionLastsADayFromLogin() {
        loginCms()
        val now = System.currentTimeMillis()
        // A shift end of 0 makes expiry fall back to login_time plus 24 hours: 23 hours ago is
        // still valid, 25 hours ago has expired.
        prefs("driver_shift_start_time" to 0L, "login_time" to now - 23 * hour)
        assertFalse(NetworkUtils.isSessionExpired())
        prefs("login_time" to now - 25 * hour)
        assertTrue(NetworkUtils.isSessionExpired())
    }

    /** The default time zone set so that the local clock shows [h]:[m]:30 now. */
    private fun clockAt(h: Int, m: Int) {
        val day = 24 * hour
        // Target time of day minus the current UTC time of day, wrapped into 0 until a day: at UTC
        // 10:00:00, a target of 18:00 gives an offset of 8 h 0 min 30 s.
        var offset = Math.floorMod((h * 60L + m) * minute + 30_000 - System.currentTimeMillis() % day, day)
        // Offsets over 12 hours become negative, so a target 20 hours ahead becomes 4 hours
        // behind.
        if (offset > day / 2) offset -= day
        // This constructor gives a zone with only a raw offset and no daylight saving rule.
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "test"))
    }

    @Test
    fun nightIsFromSixPmToSixAm() {
        // The four clocks sit on the edges: 17:59 and 6:00 are day, 18:00 and 5:59 are night; the
        // 30 seconds keep each check inside its minute.
        val night = listOf(17 to 59, 18 to 0, 5 to 59, 6 to 0).map { (h, m) -> clockAt(h, m); NetworkUtils.isNightTime() }
        assertEquals(listOf(false, true, true, false), night)
    }
}
