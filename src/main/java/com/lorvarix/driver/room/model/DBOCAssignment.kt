/*
 * Holds one order assignment for a driver, decoded from and encoded to JSON by Gson, and copied by
 * clone through a JSON round trip. Because the class has a no-arg constructor, Gson starts from
 * the declared defaults, so any key absent from the JSON leaves its default, while an explicit
 * JSON null replaces a nullable default. Fields with no annotation bind to keys spelled like the
 * property.
 */
package com.lorvarix.driver.room.model

import app.constants.AppConstants
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class DBOCAssignment {
    @SerializedName("createdOn")
    var createdOn: Long = 0
    /**
     * Unlike the other timestamps, this one starts as null rather than 0.
     */
    @SerializedName("dateTime")
    var dateTime: Long? = null
    var destinationAssignment: Boolean = false
    var isOffline: Boolean = false
    @SerializedName("loadOutTime")
    var loadOutTime: String? = null
    var serialNo: Int = 0

    @SerializedName("ocOrderId")
    var ocOrderId: String = ""

    @SerializedName("trailerNo")
    var trailerNo: String = ""

    @SerializedName("createdBy")
    var createdBy: String? = ""

    @SerializedName("loadEnteredOn")
    var loadEnteredOn: Long? = 0

    @SerializedName("lastUpdatedTime")
    var lastUpdatedTime: Long? = 0

    @SerializedName("originArriveTime")
    var originArriveTime: Long? = 0

    @SerializedName("originDepartureTime")
    var originDepartureTime: Long? = 0

    @SerializedName("destinationArriveTime")
    var destinationArriveTime: Long? = 0

    @SerializedName("destinationDepartureTime")
    var destinationDepartureTime: Long? = 0

    /**
     * Defaults to "1" when the JSON has no sandTypeId key.
     */
    @SerializedName("sandTypeId")
    var sandTypeId: String? = "1"

    @SerializedName("orderTicketNumber")
    var orderTicketNumber: String? = ""

    @SerializedName("destination")
    var destination: String? = ""

    @SerializedName("origin")
    var origin: String? = ""

    @SerializedName("remainingHos")
    var remainingHos: String = ""

    @SerializedName("tractorNo")
    var tractorNo: String = ""

    @SerializedName("note")
    var note: String? = ""

    @SerializedName("orderStatus")
    var orderStatus: String = ""

    @SerializedName("sandTicketId")
    var sandTicketId: String? = ""

    @SerializedName("orderWeight")
    var orderWeight: String? = ""

    @SerializedName("lastUpdatedBy")
    var lastUpdatedBy: String? = ""

    @SerializedName("orderBol")
    var orderBol: String? = ""

    @SerializedName("deliveryCompaniesId")
    var deliveryCompaniesId: String? = ""

    @SerializedName("deliveryCompaniesName")
    var deliveryCompaniesName: String? = ""

    @SerializedName("wellName")
    var wellName: String? = ""

    @SerializedName("sandType")
    var sandType: String? = ""

    @SerializedName("sandVendorName")
    var sandVendorName: String? = ""

    @SerializedName("action")
    var action: String? = ""

    @SerializedName("destinationLocationLat")
    var destinationLocationLat: String? = ""

    @SerializedName("destinationLocationLon")
    var destinationLocationLon: String? = ""

    var destinationLeaseLat: String? = ""
    var destinationLeaseLon: String? = ""

    @SerializedName("originLocationLat")
    var originLocationLat: String? = ""

    @SerializedName("originLocationLon")
    var originLocationLon: String? = ""

    @SerializedName("destinationLocationPdfUrl")
    var destinationLocationPdfUrl: String? = ""

    var etaToOrigin: String? = ""

    var etaToDestination: String? = ""

    var wellAppointmentTime: String? = ""

    var minePoNumber: String? = ""

    /**
     * Named with underscores, so the JSON keys are arrival_latitude and arrival_longitude.
     */
    var arrival_latitude: String? = ""

    var arrival_longitude: String? = ""

    var geofence_latitude: String? = ""

    var geofence_longitude: String? = ""

    @SerializedName("shiftEndTime")
    var shiftEndTime: String? = ""

    /**
     * Starts as AppConstants.N and keeps that value when the JSON has no mode key.
     */
    var mode:String = AppConstants.N
    var destinationFracCrew:String? = ""


    // Copies the assignment through a JSON round trip
    fun clone(): DBOCAssignment {
        // A new Gson with default settings leaves out null fields, so they are missing from the
        // string.
        val cloneStr = Gson().toJson(this, DBOCAssignment::class.java)
        // Decoding starts from the constructor defaults, so a null field with a non-null default
        // comes back changed; for example, a null loadEnteredOn returns as 0 while a null dateTime
        // stays null.
        return Gson().fromJson(cloneStr, DBOCAssignment::class.java)
    }
}
