/*
 * Holds one preloading assignment as Gson reads and writes it, with each JSON field kept as a
 * nullable string under its PascalCase name, plus a local id and a sync state. The primary
 * constructor serves deserialization, and the secondary constructor fills the same fields from a
 * create-order answer. The synced property, setSynced and isSynced() all read or write the one
 * isSynced field, so a change made through any of them shows in the others.
 */
package com.lorvarix.driver.webservice.preloading.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PreloadingAssignment (

    @Expose
    @SerializedName("MineCode")
    var mineCode: String? = null,
    @Expose
    @SerializedName("MineId")
    var mineId: String? = null,
    @Expose
    @SerializedName("MineName")
    var mineName: String? = null,
    @Expose
    @SerializedName("YardCode")
    var yardCode: String? = null,
    @Expose
    @SerializedName("YardId")
    var yardId: String? = null,
    @Expose
    @SerializedName("YardName")
    var yardName: String? = null,
    @Expose
    @SerializedName("SandTypeId")
    var sandTypeId: String? = null,
    @Expose
    @SerializedName("SandTypeAbbr")
    var sandTypeAbbr: String? = null,
    @Expose
    @SerializedName("TractorProfileId")
    var tractorProfileId: String? = null,
    @Expose
    @SerializedName("TractorNumber")
    var tractorNumber: String? = null,
    @Expose
    @SerializedName("TrailerProfileId")
    var trailerProfileId: String? = null,
    @Expose
    @SerializedName("TrailerNumber")
    var trailerNumber: String? = null,
    @Expose
    @SerializedName("DriverShiftScheduleId")
    var driverShiftScheduleId: String? = null,
    @Expose
    @SerializedName("IsBillable")
    var isBillable: String? = null,
    @Expose
    @SerializedName("IsAutomatedLeg")
    var isAutomatedLeg: String? = null,
    @Expose
    @SerializedName("OutboundOrderLegId")
    var outboundOrderLegId: String? = null,
    @Expose
    @SerializedName("InboundOrderLegId")
    var inboundOrderLegId: String? = null,
    @Expose
    @SerializedName("StartTime")
    var startTime: String? = null,
    @Expose
    @SerializedName("EndTime")
    var endTime: String? = null,
    @Expose
    @SerializedName("Weight")
    var weight: String? = null,
    @Expose
    @SerializedName("Bol")
    var bol: String? = null,
    @Expose
    @SerializedName("SlotNumber")
    var parkingSlot: String? = null,
    var isSynced: Int = 0

) {
    // Declared in the body rather than the primary constructor, so the generated equals, hashCode,
    // toString and copy ignore it. Two assignments that differ only in id compare equal, and
    // copy() resets id to 0.
    var id: Long = 0

    /**
     * A new order as the create-order answer gives it: origin/originName = the mine's code and name,
     * loadingYard* = the yard, sandTypeName = the sand type's abbreviation, status = the sync state (isSynced).
     */
    constructor(
        mineCode: String?,
        origin: String?,
        originName: String?,
        loadingYardCode: String?,
        loadingYardId: String?,
        loadingYardLocation: String?,
        sandTypeId: String?,
        sandTypeName: String?,
        tractorProfileId: String?,
        tractorNo: String?,
        trailerNo: String?,
        driverShiftScheduleId: String?,
        startTime: String?,
        inbound_order_legid: String?,
        outbound_order_legid: String?,
        status: Int
    ) : this(
        mineCode = mineCode ?: origin,
        mineName = originName,
        yardCode = loadingYardCode,
        yardId = loadingYardId,
        yardName = loadingYardLocation,
        sandTypeId = sandTypeId,
        sandTypeAbbr = sandTypeName,
        tractorProfileId = tractorProfileId,
        tractorNumber = tractorNo,
        trailerNumber = trailerNo,
        driverShiftScheduleId = driverShiftScheduleId,
        outboundOrderLegId = outbound_order_legid,
        inboundOrderLegId = inbound_order_legid,
        startTime = startTime,
        isSynced = status
    )

    /** Sync state (same as [isSynced]): 0 never synced, 1 synced ongoing, 2 completed offline, 3 completed and synced. */
    var synced: Int
        get() = isSynced
        // On the JVM the setter of synced would compile to setSynced(int), a name the isSynced
        // property's own setter already takes, so it is renamed.
        @JvmName("assignSynced")
        set(value) {
            isSynced = value
        }

    // Renamed for the same reason: its plain JVM name, setSynced, already belongs to the isSynced
    // property's setter.
    @JvmName("markSynced")
    fun setSynced(status: Int) {
        isSynced = status
    }

    // The isSynced property's getter already compiles to isSynced(), so this function needs
    // another JVM name.
    @JvmName("syncStatus")
    fun isSynced(): Int = isSynced
}
