package com.lorvarix.driver.ui.splash

import android.content.pm.PackageManager
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.ui.login.logInCms
import com.lorvarix.driver.ui.login.openLoginScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher's splash screen: where it sends the driver, and the update check before it. */
class SplashTest : AppTest() {

    @Before
    fun bindServices() { bindBubblesService() }

    @Test
    fun withoutAStoredSessionSplashOpensLogin() {
        val splash = launchApp()
        follow(DriverLoginActivity::class.java)
        settle()
        // Splash starts login and nothing after it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(true, splash.isFinishing)
    }

    @Test
    fun withAStoredSessionSplashOpensHomeAfterTheLocationPermission() {
        openLoginScreen().logInCms("104512", "T-1207")
        follow(HomeActivity::class.java)
        // With a stored session, splash asks for the location permission before it opens Home.
        val splash = launchApp() as SplashActivity
        waitUntil("location permission request") { shadowOf(splash).lastRequestedPermission != null }
        val request = shadowOf(splash).lastRequestedPermission
        // Grant the permissions in the shadow first, so that permission checks agree with the
        // result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        follow(HomeActivity::class.java)
    }

    /** Remote config (activated at an earlier start) holds a newer version code than the app's 525. */
    private fun newerVersion(forced: Boolean) {
        FirebaseRemoteConfig.serverValues += mapOf("current_version_code" to "526", "show_update_alert" to "true",
            "force_update_required" to forced.toString(), "force_update_store_url" to "market://details?id=x")
        // Activating now makes the values active before launch, as if they were fetched at an
        // earlier start.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @After
    fun noUpdate() {
        listOf("current_version_code", "show_update_alert", "force_update_required", "force_update_store_url")
            .forEach { FirebaseRemoteConfig.serverValues.remove(it) }
        // Activating again without the keys means the next test starts with no update offered.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    private fun updateDialog(): AlertDialog {
        // Polls until the latest dialog is a showing AlertDialog; the latest dialog may be of
        // another kind until then.
        waitUntil("update dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun aNewerVersionAsksToUpdateAndOnlyANotForcedUpdateCanBePutOff() {
        newerVersion(forced = true)
        launchApp()
        val forced = updateDialog()
        // A forced update has no negative button, so it cannot be put off.
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var store: android.content.Intent? = null
        waitUntil("store page") { store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; store != null }
        assertEquals("market://details?id=x", store!!.dataString)
        // Dismissed, so that the showing dialog after the next launch can only be a new one.
        forced.dismiss()

        newerVersion(forced = false)
        launchApp()
        val optional = updateDialog()
        assertTrue(optional !== forced)
        // Putting off the optional update lets splash go on to the login screen.
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // "Remind me later"
        follow(DriverLoginActivity::class.java)
    }
}
