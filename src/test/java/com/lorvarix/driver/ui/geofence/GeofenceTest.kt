package com.lorvarix.driver.ui.geofence

import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.ui.geofence.GeofenceFragment
import com.google.android.gms.location.Geofence
import com.lorvarix.driver.AppTest
import com.lorvarix.driver.bubble.BubbleAppTest
import com.lorvarix.sandmandriver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicInteger

/** The next leg of CMS driver 104512 (seed): load at the Kermit mine. */
internal const val SITE = "MN-KER"
private const val SITE_LAT = 31.8573
private const val SITE_LON = -103.0927
/**
 * This is the job id the receiver enqueues its geofence work under. runEnqueuedJob looks the
 * pending job up by it.
 */
private const val GEOFENCE_JOB_ID = 573

internal fun nextLeg() = BackendServer.state.assignments.first { it.orderLegId == "5001" }

/** The dashboard (a GeofenceFragment) shows the next leg, and has asked for the geofence around its site. */
internal fun AppTest.geofencingDashboard(home: FragmentActivity): GeofenceFragment {
    waitUntil("next leg on the dashboard") { visibleTexts(home).contains("TR-2210") }
    return home.supportFragmentManager.fragments.filterIsInstance<GeofenceFragment>().single { it.isVisible }
}

/**
 * The host's part of a geofence transition: Play services fills the app's geofence PendingIntent with the extras
 * GeofencingEvent.fromIntent reads (the transition, the triggering geofence, the location) and sends it; the app's
 * GeofenceBroadcastReceiver enqueues the work; then the system runs that job (see [runEnqueuedJob]).
 */
internal fun AppTest.transition(dashboard: GeofenceFragment, type: Int) {
    // The geofence as it would have been registered: the site as request id, a 200 m circle, and
    // both transitions. GeofencingEvent reads it back from these bytes.
    val geofence = Geofence.Builder().setRequestId(SITE).setCircularRegion(SITE_LAT, SITE_LON, 200f)
        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
        .setExpirationDuration(Geofence.NEVER_EXPIRE).build()
    // The geofence list extra holds each geofence as parcel bytes. Marshall them before recycle,
    // since recycle drops the parcel's data.
    val parcel = Parcel.obtain()
    (geofence as Parcelable).writeToParcel(parcel, 0)
    val bytes = parcel.marshall()
    parcel.recycle()
    val fillIn = Intent().putExtra("com.google.android.location.intent.extra.transition", type)
        .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
        .putExtra("com.google.android.location.intent.extra.triggering_location",
            Location("fused").apply { latitude = SITE_LAT; longitude = SITE_LON })
    // Filling in the dashboard's own PendingIntent is what reaches GeofenceBroadcastReceiver. The
    // PendingIntent is there only once the dashboard has asked for the geofence.
    dashboard.getGeofencePendingIntent()!!.send(context, 0, fillIn)
    val scheduler = context.getSystemService(JobScheduler::class.java)
    // The receiver enqueues the work asynchronously. Wait for the job before reading the last
    // broadcast.
    waitUntil("geofence job enqueued by the receiver") { scheduler.getPendingJob(GEOFENCE_JOB_ID) != null }
    // Robolectric's JobScheduler keeps the job but not its work: the work is the intent the receiver got
    val received = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
    // Checks that the last broadcast is the one the receiver got, not one sent in the meantime.
    assertEquals(GeofenceBroadcastReceiver::class.java.name, received.component?.className)
    runEnqueuedJob(scheduler, received)
}

/**
 * The system's part of running the job: binds the job's service (the app's JobIntentService), starts the job through
 * the IJobService binder the service returns, hands it [work] when it dequeues, and ends the job once it completed it.
 */
private fun AppTest.runEnqueuedJob(scheduler: JobScheduler, work: Intent) {
    val job = scheduler.getPendingJob(GEOFENCE_JOB_ID)!!
    assertEquals(GeofenceTransitionsJobIntentService::class.java.name, job.service.className)
    // One work item. After it, dequeueWork returns null, which ends the service's queue.
    val queue = ArrayDeque(listOf(JobWorkItem(work)))
    val completed = AtomicInteger()
    val binder = Binder()
    // The system's side of IJobCallback. dequeueWork hands out the queue, completeWork counts, and
    // every other call answers false, 0 or null by its return type.
    val callback = Proxy.newProxyInstance(IJobCallback::class.java.classLoader, arrayOf(IJobCallback::class.java)) { _, method, _ ->
        when (method.name) {
            "dequeueWork" -> synchronized(queue) { queue.removeFirstOrNull() }
            "completeWork" -> { completed.incrementAndGet(); true }
            "asBinder" -> binder
            else -> when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        }
    }
    // Attaching the proxy lets IJobCallback.Stub.asInterface(binder) on the service's side return
    // it directly, with no parceling.
    binder.attachInterface(callback as IInterface, IJobCallback::class.java.name)
    val service = Robolectric.buildService(GeofenceTransitionsJobIntentService::class.java).create().get()
    // The binder carries the callback the service dequeues from and completes through. The job's
    // id and extras come from the scheduled job.
    val params = JobParameters(binder, null, job.id, job.extras, Bundle(), null, 0, false, false, false, null, null, null)
    IJobService.Stub.asInterface(service.onBind(Intent())).startJob(params)
    // One completed work item means the transition was handled.
    waitUntil("geofence work done") { completed.get() == 1 }
    // Cancelling matters for the next transition in the same test. Without it, getPendingJob would
    // still find this job, and the wait in transition would pass at once.
    scheduler.cancel(job.id)
}

/**
 * Geofence transitions at the next leg's site with the app in the foreground. JobIntentService keeps the
 * JobScheduler it met first (the JVM's first Application's): one test a class.
 */
class GeofenceTest : BubbleAppTest() {

    @Test
    fun enteringTheNextLegsSiteAlertsTheAutoArrivalAndLeavingItAsksToConfirmTheDeparture() {
        val home = logIn(overlay = false)
        val dashboard = geofencingDashboard(home)
        transition(dashboard, Geofence.GEOFENCE_TRANSITION_ENTER)
        waitUntil("auto-arrive alert") {
            shownDialogs(home).any { dialogTexts(it).containsAll(listOf("Arrived", "You have arrived at $SITE.", "Dismiss")) }
        }
        // ... and the app arrives by itself (AUTO_ARRIVE_MODE)
        waitUntil("arrival at the backend") { (nextLeg().originArrive ?: 0) > 0 }
        // Gives the arrival's follow-up work time before the exit transition comes in.
        settle(1000)
        transition(dashboard, Geofence.GEOFENCE_TRANSITION_EXIT)
        waitUntil("auto-depart confirmation") {
            shownDialogs(home).any { dialogTexts(it).containsAll(listOf("Departed", "You have departed from $SITE.", "Depart", "Cancel")) }
        }
        tapDialogButton(home, "You have departed from $SITE.", R.id.btn_yes) // "Depart"
        waitUntil("departure at the backend") { (nextLeg().originDeparture ?: 0) > 0 }
    }
}
