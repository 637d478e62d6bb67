package app.log

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.event.BatteryEvent
import app.event.NetworkChangeEvent
import org.greenrobot.eventbus.EventBus

/**
 * Receives android.net.conn.CONNECTIVITY_CHANGE (registered by HomeActivity) and posts the new state:
 * NetworkChangeEvent for the home screen and the CMS/OC dashboards, BatteryEvent for the pre-loading
 * dashboard (its network-changed event).
 */
class ConnectivityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val isConnected = NetworkUtils.isNetworkAvailable(context)
        EventBus.getDefault().post(NetworkChangeEvent(isConnected))
        EventBus.getDefault().post(BatteryEvent(isConnected))
    }
}
