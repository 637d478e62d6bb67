package com.lorvarix.driver.ui.splash

import android.content.pm.PackageManager
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.ui.home.HomeActivity
import com.lorvarix.driver.ui.login.DriverLoginActivity
import com.lorvarix.driver.ui.login.bindBubblesService
import com.lorvarix.driver.ui.login.logInCms
import com.lorvarix.driver.ui.login.openLoginScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher's splash screen: where it sends the driver. */
class SplashTest : AppTest() {

    @Before
    fun bindServices() = bindBubblesService()

    @Test
    fun withoutAStoredSessionSplashOpensLogin() {
        val splash = launchApp()
        follow(DriverLoginActivity::class.java)
        settle()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(true, splash.isFinishing)
    }

    @Test
    fun withAStoredSessionSplashOpensHomeAfterTheLocationPermission() {
        openLoginScreen().logInCms("104512", "T-1207")
        follow(HomeActivity::class.java)
        val splash = launchApp() as SplashActivity
        waitUntil("location permission request") { shadowOf(splash).lastRequestedPermission != null }
        val request = shadowOf(splash).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        follow(HomeActivity::class.java)
    }
}
