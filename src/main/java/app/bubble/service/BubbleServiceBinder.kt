/*
 * Binds to the bubble service and keeps the bound instance. On a new connection it builds the
 * hidden full-screen trash overlay and layout coordinator, then subscribes to web-socket events.
 * Builder and ConnectionHolder both create the shared binder in the companion's instance if it is
 * absent. Set trashLayoutId before binding, because the overlay is only built when it is nonzero.
 * unsubscribe disconnects the service before unbinding.
 */
package app.bubble.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.lorvarix.driver.bubble.BubbleTrashLayout
import com.lorvarix.driver.bubble.BubblesService
import app.constants.AppContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BubbleServiceBinder(var context: Context) {

    /**
     * Stays null until onServiceConnected assigns it; onServiceConnected treats null as the signal
     * to render the overlay for a newly bound service.
     */
    var service: BubblesService? = null
    var bound = false
    var layoutResId = 0

    fun bindService() {
        Log.d("MMMM", "bind service connection")

        if (!bound) service = null // bound again after an unbind: the connection renders the new service
        val intent = Intent(context, BubblesService::class.java)
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    fun unbindService() {
        if (bound) {
            Log.d("MMMM", service!!.toString() + " unbind service connection")
            context.unbindService(connection)
            bound = false
        }
    }

    // BubblesManager names (Builder(context).build() is this shared instance)
    val isBound: Boolean
        get() = bound

    /** The bound service; null (unchecked, like a Java getter) until connected: callers check isBound or use ?. */
    val bubblesService
        get() = BubblesService::class.java.cast(service)

    /**
     * Zero means the next connection stores the service and subscribes without creating any trash
     * overlay or coordinator.
     */
    var trashLayoutId: Int
        get() = layoutResId
        set(value) {
            layoutResId = value
        }

    /** The shared instance (BaseActivity builds a throwaway one to reach it). */
    val manager: BubbleServiceBinder
        get() = instance ?: this

    fun initialize() {
        bindService()
    }

    /** Logout: stop the web-socket subscriptions and unbind the service. */
    fun unsubscribe() {
        service?.disconnect()
        unbindService()
    }

    class Builder(private val context: Context) {
        /**
         * Locking on the companion object makes concurrent build calls share one instance, which
         * stores the application context when there is one.
         */
        fun build(): BubbleServiceBinder = synchronized(BubbleServiceBinder) {
            instance ?: BubbleServiceBinder(context.applicationContext ?: context).also { instance = it }
        }
    }

    val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            if (service == null) {//Render bubble layout
                val bubblesService = (binder as BubblesService.LocalBinder).getService()
                service = bubblesService
                if (layoutResId != 0) {
                    val trashLayout = BubbleTrashLayout(bubblesService)
                    bubblesService.trashLayout = trashLayout
                    trashLayout.setWindowManager(bubblesService.windowManager)
                    // Full screen overlay, TYPE_PHONE before Android O and TYPE_APPLICATION_OVERLAY after
                    val params = if (Build.VERSION.SDK_INT < 26) {
                        WindowManager.LayoutParams(-1, -1, 2002, 262696, -3)
                    } else {
                        WindowManager.LayoutParams(-1, -1, 2038, 262696, -3)
                    }
                    params.gravity = 8388659
                    params.x = 0
                    params.y = 0
                    bubblesService.trashLayout!!.setViewParams(params)
                    // The overlay is hidden before it is inflated and added, so it sits in the
                    // window without being visible until its visibility is changed.
                    bubblesService.trashLayout!!.visibility = View.GONE
                    LayoutInflater.from(bubblesService).inflate(layoutResId, bubblesService.trashLayout, true)
                    bubblesService.addViewToWindow(bubblesService.trashLayout!!)
                    // The coordinator gets the service's window manager and the same trash view,
                    // and the service keeps it as layoutCoordinator.
                    val builder = BubblesLayoutCoordinator.Builder(bubblesService)
                    val windowManager = bubblesService.getWindowManagerService()
                    val coordinator = builder.coordinator
                    coordinator.windowManager = windowManager
                    coordinator.trashView = bubblesService.trashLayout
                    bubblesService.layoutCoordinator = coordinator
                }
            }
            // bound becomes true only after service is assigned, so unbindService and
            // onServiceDisconnected can dereference service with !!.
            bound = true
            val connectedService = service!!
            connectedService.webSocketEventDisposable?.dispose() // bound again: one subscription to the socket's events
            // Events are subscribed on an io thread and observed on the main thread;
            // WebSocketEventHandler gets each event and ErrorLogger gets errors. If there is no
            // chat service, the disposable ends up null.
            connectedService.webSocketEventDisposable = AppContext.getApiClient().getChatService()
                    ?.observeWebSocketEvent()
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe(WebSocketEventHandler(connectedService), ErrorLogger(connectedService))
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.d("MMMM", service!!.toString() + " Service disconnected")
            // Clearing bound makes the next bindService reset service to null, so the overlay is
            // built again when the service reconnects.
            bound = false
            service!!.disconnect()
        }
    }

    /**
     * Creates the shared instance from the application context when none exists, without the
     * Builder's lock, and exposes it as binder.
     */
    class ConnectionHolder(context: Context) {
        var connector: BubbleServiceBinder? = null

        val binder: BubbleServiceBinder
            get() = connector!!

        init {
            if (BubbleServiceBinder.instance == null) {
                BubbleServiceBinder.instance = BubbleServiceBinder(context.applicationContext ?: context)
            }

            this.connector = instance
        }
    }

    companion object {
        var instance: BubbleServiceBinder? = null
    }
}

/** Imported by SessionFragment under this name. */
typealias ConnectionHolder = BubbleServiceBinder.ConnectionHolder
