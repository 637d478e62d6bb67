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
import io.reactivex.Flowable

/**
 * OCAssignmentRepository
 *
 * Singleton repository for OC assignment related API calls.
 */
class OCAssignmentRepository {

    fun fetchAssignments(request: OCAssignmentRequest): Flowable<OCAssignmentList> {
        return ApiClient.ocDriverApiService()
            .getAssignments(request)
            .flatMap { response -> Flowable.just(response) }
    }

    fun updateOCLocation2(
        carrierId: String,
        orderId: String,
        request: OCLocationUpdateRequest
    ): Flowable<OCLocationUpdateResponse> {
        AppLogger.logDebug("OCAssignmentRepository", "called updateOCLocation()---> ")
        return ApiClient.skynetApiService()
            .updateOCDriverLocation(carrierId, orderId, request)
            .flatMap { response ->

                if (response.success) {
                    Flowable.just(response)
                } else {
                    throw ApiException(
                        ErrorCode.API_ERROR_CODE.apply { code = 403 },
                        response.messages
                    )
                }
            }
    }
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
    companion object {
        @Volatile
        private var INSTANCE: OCAssignmentRepository? = null

        fun getInstance(): OCAssignmentRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: OCAssignmentRepository().also { INSTANCE = it }
            }
        }
    }
}
