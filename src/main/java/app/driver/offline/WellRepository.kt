/*
 * Wraps calls to the driver and skynet API services from RetrofitHub behind one lazily created
 * shared instance. Each method returns the service's Flowable without subscribing, so the caller
 * chooses threads. fetchAssignments and fetchWellEta check the response's success flag inside
 * flatMap. A successful response is re-emitted, with fields copied in from the request in the
 * assignments case. A failed response is thrown, which RxJava turns into an onError carrying an
 * ApiException with code 403.
 */
package app.driver.offline

import app.constants.ApiException
import app.constants.ErrorCode
import app.driver.core.constants.api.RetrofitHub
import com.lorvarix.driver.room.model.AssignmentList
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.Well
import com.lorvarix.driver.webservice.driver.model.TrailerUpdateStatusResponse
import com.lorvarix.driver.webservice.driver.model.WellETAResponse
import com.lorvarix.driver.webservice.driver.request.AssignmentsListRequest
import com.lorvarix.driver.webservice.driver.request.TrailerStatusUpdateRequest
import com.lorvarix.driver.webservice.driver.request.WellETARequest
import io.reactivex.Flowable
import io.reactivex.functions.Function

class WellRepository private constructor() {

    companion object {
        @Volatile
        private var instance: WellRepository? = null
        fun getInstance(): WellRepository {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = WellRepository()
                    }
                }
            }
            // This !! cannot throw, because the block above assigns the instance whenever it is
            // null.
            return instance!!
        }

        /** The shared instance (same as [getInstance]). */
        fun service(): WellRepository = getInstance()

        /** The shared instance (same as [getInstance]). */
        fun get(): WellRepository = getInstance()
    }

    /** POST /api/trailer/{trailer_no}/update-status/; a failure answer becomes an ApiException. */
    fun trailerStatusUpdate(trailerNo: String?, request: TrailerStatusUpdateRequest): Flowable<TrailerUpdateStatusResponse> =
        RetrofitHub.skynetApiService()
            .trailerStatusUpdate(trailerNo, request)
            .flatMap(TrailerUpdateStatusMapper as Function<Any, Flowable<TrailerUpdateStatusResponse>>)

    fun fetchWell(wellId: String): Flowable<Well> {
        var wellObservable = RetrofitHub.driverApiService().fetchWellDetail(wellId)
        // Wrapping each well in Flowable.just re-emits it unchanged, so the result carries the
        // same items as the service stream.
        return wellObservable.flatMap<Well>({ well ->
            Flowable.just(well)
        })
    }

    fun fetchAssignments(request: AssignmentsListRequest): Flowable<AssignmentList> {
        return RetrofitHub.driverApiService().getAssignments(request)
                .flatMap { assignmentList ->
                    if (assignmentList.success) {
                        // The new list holds the same assignment objects, which are changed in
                        // place.
                        var tempList: ArrayList<DBAssignment> = ArrayList<DBAssignment>()
                        for (dbassignment in assignmentList.getAssignmentList()) {
                            // Copies the request's shift schedule id and card number onto every
                            // assignment and onto the list. A request for card X and shift 7
                            // therefore yields assignments all marked X and 7.
                            dbassignment.driverShiftScheduleId = request.driverShiftScheduleId
                            dbassignment.cardNo = request.cardNo
                            tempList.add(dbassignment)
                        }
                        assignmentList.setAssignmentList(tempList)
                        assignmentList.driverShiftScheduleId = request.driverShiftScheduleId
                        assignmentList.cardNo = request.cardNo
                        Flowable.just(assignmentList)

                    } else {
                        // Every unsuccessful answer gets code 403, whatever the HTTP status was.
                        var exception = ErrorCode.API_ERROR_CODE
                        exception.setCode(403)
                        throw ApiException(exception, assignmentList.messages)
                    }
                }
    }

    fun fetchWellEta(wellETARequest: WellETARequest): Flowable<WellETAResponse> {
        return RetrofitHub.skynetApiService().fetchWellETA(wellETARequest)
                .flatMap { wellETAResponse ->
                    if (wellETAResponse.success) {
                        Flowable.just(wellETAResponse)
                    } else {
                        var exception = ErrorCode.API_ERROR_CODE
                        exception.setCode(403)
                        throw ApiException(exception, wellETAResponse.getMessage())
                    }
                }
    }
}
