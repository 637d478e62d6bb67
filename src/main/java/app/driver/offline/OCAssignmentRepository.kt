/*
 * Gives one shared instance a set of RxJava calls against two Retrofit services, the OC driver
 * service and the skynet service. Each method returns the service's Flowable, in most cases
 * followed by a flatMap step. The success-checking steps throw an ApiException with code 403 on a
 * failed answer, and that exception reaches the subscriber as onError. The OC arrive, depart and
 * request-assignment steps pass every answer through. Nothing is cached or stored here, and no
 * scheduler is chosen here.
 */
package app.driver.offline

import app.driver.core.constants.api.RetrofitHub as ApiClient
import app.constants.ApiException
import app.constants.ErrorCode
import app.log.AppLogger
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.lorvarix.driver.webservice.driver.request.TruckArriveDepartRequest
import com.lorvarix.driver.webservice.driver.request.TruckUpdateRequest
import com.lorvarix.driver.webservice.ocdriver.model.OCAssignmentList
import com.lorvarix.driver.webservice.ocdriver.model.OCLocationUpdateResponse
import com.lorvarix.driver.webservice.ocdriver.request.OCAssignmentRequest
import com.lorvarix.driver.webservice.ocdriver.request.OCLocationUpdateRequest
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.driver.model.MinePONumberResponse
import com.lorvarix.driver.webservice.driver.request.RequestAssignment
import com.lorvarix.driver.webservice.ocdriver.model.DisclaimerStatusResponse
import com.lorvarix.driver.webservice.ocdriver.model.OCArriveResponse
import com.lorvarix.driver.webservice.ocdriver.model.OCDepartResponse
import com.lorvarix.driver.webservice.ocdriver.model.RequestAssignmentResponse
import com.lorvarix.driver.webservice.ocdriver.request.BolRequest
import com.lorvarix.driver.webservice.ocdriver.request.DisclaimerStatusRequest
import io.reactivex.Flowable

/**
 * OCAssignmentRepository
 *
 * Singleton repository for OC assignment related API calls.
 */
class OCAssignmentRepository {

    /**
     * Each assignment list the service emits is re-emitted unchanged, so no success check is made
     * on this path.
     */
    fun fetchAssignments(request: OCAssignmentRequest): Flowable<OCAssignmentList> {
        return ApiClient.ocDriverApiService()
            .getAssignments(request)
            .flatMap { response -> Flowable.just(response) }
    }

    /**
     * Posts the driver location for one carrier and order, and lets through only answers whose
     * success flag is set.
     */
    fun updateOCLocation2(
        carrierId: String,
        orderId: String,
        request: OCLocationUpdateRequest
    ): Flowable<OCLocationUpdateResponse> {
        // Logged when the method is called, not when the returned Flowable is subscribed, so one
        // Flowable subscribed twice still logs once.
        AppLogger.logDebug("OCAssignmentRepository", "called updateOCLocation()---> ")
        return ApiClient.skynetApiService()
            .updateOCDriverLocation(carrierId, orderId, request)
            .flatMap { response ->

                if (response.success) {
                    Flowable.just(response)
                } else {
                    // Throwing in flatMap ends the stream with onError carrying this exception,
                    // and the answer's messages become its text.
                    throw ApiException(
                        ErrorCode.API_ERROR_CODE.apply { code = 403 },
                        response.messages
                    )
                }
            }
    }
    /**
     * Applies the same success check as updateOCLocation2 to truck arrive or depart updates, but
     * uses the answer's single message field.
     */
    fun updateTruckArriveDepart2(request: TruckArriveDepartRequest): Flowable<SkynetBaseResponse> {
        return ApiClient.skynetApiService()
            .updateTruckArriveDepart(request)
            .flatMap { response ->
                if (response.success) {
                    Flowable.just(response)
                } else {
                    throw ApiException(
                        ErrorCode.API_ERROR_CODE.apply { code = 403 },
                        response.message
                    )
                }
            }
    }

    /**
     * Applies the same check to truck updates: a failed answer ends the stream with an
     * ApiException whose code is 403.
     */
    fun updateTruck(request: TruckUpdateRequest): Flowable<SkynetBaseResponse> {
        return ApiClient.skynetApiService()
            .truckUpdate(request)
            .flatMap { response ->
                if (response.success) {
                    Flowable.just(response)
                } else {
                    throw ApiException(
                        ErrorCode.API_ERROR_CODE.apply { code = 403 },
                        response.message
                    )
                }
            }
    }
    // The OC dashboard's calls (app.assignment.ui.AssignmentViewModel)

    /** POST /api/oc-driver/{origin-arrive|destination-arrive}/ */
    fun ocArrive(type: String, assignment: DBOCAssignment): Flowable<OCArriveResponse> =
        ApiClient.ocDriverApiService().ocArrive(type, assignment).flatMap(OCArriveMapper)

    /** POST /api/oc-driver/{origin-depart|destination-depart}/ */
    fun ocDepart(type: String, assignment: DBOCAssignment): Flowable<OCDepartResponse> =
        ApiClient.ocDriverApiService().ocDepart(type, assignment).flatMap(OCDepartMapper)

    /** PUT api/sand-tickets/update/{sandTicketID}/ (BOL number and weight of the ticket) */
    fun submitBol(request: BolRequest, sandTicketId: String): Flowable<SkynetBaseResponse> =
        ApiClient.ocDriverApiService().submitBOLInfo(request, sandTicketId)

    /** POST /api/carrier/{carrier_id}/driver-disclaimer/; a failure answer becomes an ApiException. */
    fun updateDisclaimerStatus(carrierId: String, request: DisclaimerStatusRequest): Flowable<DisclaimerStatusResponse> =
        ApiClient.skynetApiService().updateDisclaimerStatus(carrierId, request).flatMap(DisclaimerStatusMapper)

    /** POST /api/carrier/{carrier_id}/request-assignment/ */
    fun requestAssignment(carrierId: String, request: RequestAssignment): Flowable<RequestAssignmentResponse> =
        ApiClient.ocDriverApiService().requestAssignment(carrierId, request).flatMap(RequestAssignmentMapper)

    /** GET api/mines/{mineId}/sand-type/{sandTypeId}/po-number/; a failure answer becomes an ApiException. */
    fun fetchPoNumber(mineId: String, sandTypeId: String): Flowable<MinePONumberResponse> =
        ApiClient.skynetApiService().fetchPoNumber(mineId, sandTypeId).flatMap(MinePoNumberMapper)

    /**
     * Delegates straight to updateOCLocation2, so both names share its logging and success check.
     */
    fun updateOCLocation(carrierId: String, orderId: String, request: OCLocationUpdateRequest): Flowable<OCLocationUpdateResponse> =
        updateOCLocation2(carrierId, orderId, request)

    /**
     * Delegates straight to updateTruckArriveDepart2, so both names share its success check.
     */
    fun updateTruckArriveDepart(request: TruckArriveDepartRequest): Flowable<SkynetBaseResponse> =
        updateTruckArriveDepart2(request)

    /**
     * Holds a lazily created singleton guarded by double-checked locking.
     */
    companion object {
        // Volatile makes a write to INSTANCE in one thread visible to other threads that read it
        // outside the lock.
        @Volatile
        private var INSTANCE: OCAssignmentRepository? = null

        /** Same as [getInstance]. */
        @get:JvmName("instanceValue")
        val instance: OCAssignmentRepository
            get() = getInstance()

        fun getInstance(): OCAssignmentRepository {
            // The fast path reads without locking, and a thread takes the lock on the companion
            // only when INSTANCE is still null.
            return INSTANCE ?: synchronized(this) {
                // Re-checking inside the lock stops two threads that both saw null from each
                // creating an instance. For example, threads A and B both miss at the fast path; A
                // enters, creates the instance and stores it, and B then enters, finds it stored
                // and returns it.
                INSTANCE ?: OCAssignmentRepository().also { INSTANCE = it }
            }
        }
    }
}
