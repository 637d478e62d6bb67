/*
 * Models one assignment leg for a driver: origin and destination events, locations with text
 * coordinates and documents, trailer and tractor numbers, timestamps, and completion flags of
 * neighbouring assignments. Gson fills it from the JSON keys given by SerializedName, or from the
 * Kotlin field name where none is set. AssignmentList carries a list of these records. clone()
 * serializes the whole object and parses it back, giving a separate instance whose edits leave the
 * source untouched.
 */
package com.lorvarix.driver.room.model

import app.constants.AppConstants
import com.lorvarix.driver.webservice.driver.request.DriverBaseRequest
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class DBAssignment : DriverBaseRequest() {
    /**
     * No SerializedName here, so Gson uses the field name itself as the JSON key, both when
     * parsing and in clone().
     */
    var skipAssignment = false

    var isOffline = false

    @SerializedName("assignmentOrderNo")
    var assignmentOrderNo = ""

    @SerializedName("orderId")
    var orderId = ""

    @SerializedName("orderLegId")
    var orderLegId = ""

    var action = ""

    @SerializedName("driverShiftScheduleId")
    var driverShiftScheduleId = ""

    @SerializedName("cardNo")
    var cardNo = ""

    @SerializedName("tractorNo")
    var tractorNo = ""

    @SerializedName("trailerNo")
    var trailerNo = ""

    @SerializedName("originEvent")
    var originEvent = ""

    @SerializedName("originEventName")
    var originEventName = ""

    @SerializedName("originEventId")
    var originEventId = ""

    @SerializedName("originLocation")
    var originLocation = ""

    @SerializedName("originLocationName")
    var originLocationName = ""

    @SerializedName("originLocationType")
    var originLocationType = ""

    /**
     * Nullable, unlike most text fields, so a JSON null is kept as null and callers must check it
     * before use.
     */
    @SerializedName("originLocationLat")
    var originLocationLat: String? = ""

    /**
     * The JSON key keeps the is prefix while the Kotlin name drops it, so renaming the field does
     * not change the wire key.
     */
    @SerializedName("isCompleteNextAssignment")
    var completeNextAssignment = false

    @SerializedName("isCompletePrevAssignment")
    var completePrevAssignment = false

    @SerializedName("originLocationLon")
    var originLocationLon: String? = ""

    @SerializedName("destinationEvent")
    var destinationEvent = ""

    @SerializedName("destinationEventName")
    var destinationEventName = ""

    @SerializedName("destinationEventId")
    var destinationEventId = ""

    @SerializedName("destinationLocation")
    var destinationLocation = ""

    @SerializedName("destinationLocationName")
    var destinationLocationName = ""

    @SerializedName("destinationLocationType")
    var destinationLocationType = ""

    @SerializedName("destinationLocationLat")
    var destinationLocationLat: String? = ""

    @SerializedName("destinationLocationLon")
    var destinationLocationLon: String? = ""

    var destinationLeaseLat: String? = ""
    var destinationLeaseLon: String? = ""

    @SerializedName("destinationLocationPdfUrl")
    var destinationLocationPdfUrl = ""

    @SerializedName("destinationWellId")
    var destinationWellId = ""

    @SerializedName("sandTypeId")
    var sandTypeId = ""

    @SerializedName("driverName")
    var driverName = ""

    @SerializedName("bolNo")
    var bolNo = ""

    @SerializedName("weight")
    var weight = ""

    @SerializedName("isBillable")
    var billable = ""

    @SerializedName("cmsTicketNo")
    var cmsTicketNo = ""

    @SerializedName("prevAssignmentOrderLegId")
    var prevAssignmentOrderLegId: String? = ""

    @SerializedName("nextAssignmentOrderLegId")
    var nextAssignmentOrderLegId: String? = ""

    @SerializedName("nextAssignmentTrailorNumber")
    var nextAssignmentTrailorNumber = ""

    @SerializedName("nextAssignmentTrailorNo")
    var nextAssignmentTrailorNo = ""

    @SerializedName("newTrailer")
    var newTrailer = ""

    @SerializedName("token")
    var token = ""

    @SerializedName("commodity")
    var commodity = ""

    @SerializedName("commodityId")
    var commodityId = ""

    @SerializedName("originLocationPDFURL")
    var originLocationPDFURL = ""

    @SerializedName("originWellId")
    var originWellId = ""

    /**
     * Numeric coordinates default to 0.0 when the key is missing, whereas the text coordinate
     * fields above default to an empty string.
     */
    @SerializedName("latitude")
    var latitude = 0.0

    @SerializedName("longitude")
    var longitude = 0.0

    @SerializedName("dateTime")
    var dateTime: Long = 0L

    @SerializedName("lastUpdatedTime")
    var lastUpdatedTime: Long = 0L

    @SerializedName("puRadioChannelNo")
    var puRadioChannelNo = 0

    @SerializedName("delRadioChannelNo")
    var delRadioChannelNo = 0

    /**
     * Declared without initializers; the init block assigns them, as Kotlin requires before
     * construction ends.
     */
    var etaToOrigin: String?
    var etaToDestination: String?

    var wellAppointmentTime: String? = ""
    var trailerPickupType: String? = ""
    var minePoNumber: String? = ""

    /**
     * Null rather than 0 when unset, so a missing arrival or departure time stays distinct from an
     * epoch value.
     */
    @SerializedName("originArrive")
    var originArrive: Long? = null

    @SerializedName("originDeparture")
    var originDeparture: Long? = null

    @SerializedName("destinationArrive")
    var destinationArrive: Long? = null

    @SerializedName("destinationDeparture")
    var destinationDeparture: Long? = null

    var arrival_latitude: String? = ""
    var arrival_longitude: String? = ""
    var geofence_latitude: String? = ""
    var geofence_longitude: String? = ""

    var destinationAssignment = false

    var isShowTrailerInput = false
    var isShowTrailerInputInDestination = false
    var mode: String
    var destinationFracCrew: String? = ""

    // Deep copy through a JSON round trip
    fun clone(): DBAssignment {
        // Gson writes all non-transient fields, including those from DriverBaseRequest, but omits
        // nulls by default. Parsing then runs the no-argument constructor, so a null
        // originLocationLat comes back as an empty string in the copy.
        val json: String = Gson().toJson(this, DBAssignment::class.java)
        return Gson().fromJson(json, DBAssignment::class.java)
    }

    /**
     * Runs after all the property initializers above, in declaration order, so
     * destinationFracCrew, already an empty string, is set to the same value again.
     */
    init {
        etaToOrigin = ""
        etaToDestination = ""
        mode = AppConstants.DEFAULT_MODE
        destinationFracCrew = ""
    }
}
