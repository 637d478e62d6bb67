package com.lorvarix.driver.webservice.driver.request

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET api/sand-driver/{driver_id}/scorecard/ and api/water-driver/{driver_id}/scorecard/:
 * the driver's payroll periods, oldest first.
 */
class DriverScoreCardResponse {
    @SerializedName("Message")
    var message: String? = null
    @SerializedName("Success")
    var success = false
    @SerializedName("Result")
    var result: List<Result>? = null

    /** One payroll period; periods are equal when their [payrollType] is (1 = the current payroll, 0 = a previous one). */
    inner class Result(
        @SerializedName("PayrollType")
        var payrollType: Int? = null
    ) {
        @SerializedName("PayrollPeriodStart")
        var parollPeriodStart: String? = null
        @SerializedName("PayrollPeriodEnd")
        var payrollPeriodEnd: String? = null
        @SerializedName("PayrollHoursPerLoad")
        var payRollHoursperLoad: Double? = null
        @SerializedName("DivAvgPayrollHoursPerLoad")
        var divAvgPayrollHoursPerLoad: Double? = null
        @SerializedName("IsEligibleForDriverSafetyIncentive")
        var eligibleForDriverSafetyIncentive: Int? = null
        @SerializedName("Accidents")
        var accients: Int? = null
        @SerializedName("Incidents")
        var incidents: Int? = null
        @SerializedName("PreviousShiftInfo")
        var previousShiftInfo: PreviousShiftInfo? = null

        /** 1 when the driver earned the division safety incentive in this period. */
        fun isEligibleForDriverSafetyIncentive(): Int = eligibleForDriverSafetyIncentive ?: 0

        override fun equals(other: Any?): Boolean = other is Result && other.payrollType == payrollType

        override fun hashCode(): Int = payrollType ?: 0
    }

    /** The driver's last shift in the period. */
    class PreviousShiftInfo {
        @SerializedName("ShiftDate")
        var shiftDate: String? = null
        @SerializedName("ShiftMPG")
        var shiftMpg: Double? = null
        @SerializedName("ShiftPayrollLoads")
        var shiftPayRollLoads: Double? = null
        @SerializedName("ShiftLoads")
        var shiftLoads: Int? = null
    }
}
