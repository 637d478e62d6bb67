package app.driver.offline

import app.constants.ApiClient
import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.model.DivisionDetailsResponse
import com.lorvarix.driver.webservice.driver.model.DivisionListResponse
import com.lorvarix.driver.webservice.driver.model.RegistrationResponse
import com.lorvarix.driver.webservice.driver.request.DivisionDetailsRequest
import com.lorvarix.driver.webservice.driver.request.OCDivisionDetailsRequest
import com.lorvarix.driver.webservice.driver.request.RegistrationRequest
import com.lorvarix.driver.webservice.ocdriver.model.OCDeliveryCompanyResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

class DriverRepository2 private constructor() {
    fun fetchOcDivisionList(): Flowable<DivisionListResponse> =
            ApiClient.driverApiService.getOCDivisionList().b(DriverRepository2.OcDivisionListMapper)

    fun registerToken2(request: RegistrationRequest): Flowable<RegistrationResponse> =
            ApiClient.skynetApiService.registerToken(request).b(DriverRepository2.RegistrationResponseMapper)

    fun fetchDeliveryCompanies(): Flowable<OCDeliveryCompanyResponse> =
            ApiClient.driverApiService.fetchDeliveryCompany().b(DriverRepository2.DeliveryCompanyMapper)

    fun fetchOcDivisionDetails(request: OCDivisionDetailsRequest): Flowable<DivisionDetailsResponse> =
            ApiClient.driverApiService.getOCDivisionDetails(request).b(DriverRepository2.OcDivisionDetailsMapper)

    fun fetchDivisionDetails(request: DivisionDetailsRequest): Flowable<DivisionDetailsResponse> =
            ApiClient.driverApiService.getDivisionDetails(request).b(DriverRepository2.DivisionDetailsMapper)

    fun fetchDivisionList(): Flowable<DivisionListResponse> =
            ApiClient.driverApiService.getDivisionList().b(DriverRepository2.DivisionListMapper)

    object OcDivisionListMapper : Function<Any, Any> {
        override fun apply(it: Any): Any {
            val response = it as DivisionListResponse
            return if (response.success) {
                Flowable.just(response)
            } else {
                throw ApiException(ErrorCode.FORBIDDEN.apply { code = 403 }, response.messages)
            }
        }
    }

    object DivisionDetailsMapper : Function<Any, Any> {
        override fun apply(it: Any): Any {
            val response = it as DivisionDetailsResponse
            return if (response.success) {
                Flowable.just(response)
            } else {
                throw ApiException(ErrorCode.FORBIDDEN.apply { code = 403 }, response.messages)
            }
        }
    }

    object DeliveryCompanyMapper : Function<Any, Any> {
        override fun apply(it: Any): Any {
            val response = it as OCDeliveryCompanyResponse
            return if (response.success) {
                Flowable.just(response)
            } else {
                throw ApiException(ErrorCode.FORBIDDEN.apply { code = 403 }, response.messages)
            }
        }
    }

    object RegistrationResponseMapper : Function<Any, Any> {
        override fun apply(it: Any): Any {
            val response = it as RegistrationResponse
            return if (response.success) {
                Flowable.just(response)
            } else {
                throw ApiException(ErrorCode.API_ERROR_CODE.apply { code = 403 }, response.message)
            }
        }
    }

    object DivisionListMapper : Function<Any, Any> {
        override fun apply(it: Any): Any {
            val response = it as DivisionListResponse
            return if (response.success) {
                Flowable.just(response)
            } else {
                throw ApiException(ErrorCode.FORBIDDEN.apply { code = 403 }, response.messages)
            }
        }
    }

    object OcDivisionDetailsMapper : Function<Any, Any> {
        override fun apply(it: Any): Any {
            val response = it as DivisionDetailsResponse
            return if (response.success) {
                Flowable.just(response)
            } else {
                throw ApiException(ErrorCode.FORBIDDEN.apply { code = 403 }, response.messages)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: DriverRepository2? = null

        // Lazily creates the shared instance with double-checked locking
        fun getInstance(): DriverRepository2 =
                instance ?: synchronized(this) {
                    instance ?: DriverRepository2().also { instance = it }
                }
    }
}
