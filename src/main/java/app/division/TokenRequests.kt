package app.division

import com.lorvarix.driver.webservice.driver.request.UnregisterTokenRequest

// Setter-style access to UnregisterTokenRequest's properties (PdfViewModel.unregisterToken).
fun UnregisterTokenRequest.setDeviceId(deviceId: String) {
    DeviceId = deviceId
}

fun UnregisterTokenRequest.setReceiverId(receiverId: String) {
    ReceiverId = receiverId
}
