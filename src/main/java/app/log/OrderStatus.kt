package app.log

/** Status of an OC order as sent by the server (DBOCAssignment.orderStatus). */
enum class OrderStatus(val status: String) {
    WAITING_FOR_ASSIGNMENT("Waiting for Assignment"),
    OFFLOAD("Offload"),
    DECLINED("Declined")
}
