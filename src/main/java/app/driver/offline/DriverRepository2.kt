/*
 * Wraps the driver web calls of RetrofitHub, imported here as ApiClient, so that each one returns
 * a Flowable that emits only responses the server reports as successful. Every fetch pipes the raw
 * API Flowable through flatMap with a nested mapper object. The mapper's apply either returns
 * Flowable.just of the response or throws an ApiException, which RxJava delivers as the
 * subscriber's error. The mappers are declared as Function<Any, Any> and cast to typed functions
 * at each call site. Because the constructor is private, the companion's getInstance or service is
 * the only way to reach the lazily built shared instance.
 */
package app.driver.offline

import app.driver.core.constants.api.RetrofitHub as ApiClient
import app.constants.ApiException
import app.constants.ErrorCode
import com.lorvarix.driver.webservice.driver.model.DivisionDetailsResponse
import com.lorvarix.driver.webservice.driver.model.DivisionListResponse
import com.lorvarix.driver.webservice.driver.model.DriverProfile
import com.lorvarix.driver.webservice.driver.model.RegistrationResponse
import com.lorvarix.driver.webservice.driver.request.DivisionDetailsRequest
import com.lorvarix.driver.webservice.driver.request.OCDivisionDetailsRequest
import com.lorvarix.driver.webservice.driver.request.RegistrationRequest
import com.lorvarix.driver.webservice.ocdriver.model.OCDeliveryCompanyResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function

class DriverRepository2 private constructor() {
    /**
     * The cast to a typed Function is unchecked under erasure. It holds because the mapper returns
     * a Flowable of the same response it was given.
     */
    fun fetchOcDivisionList(): Flowable<DivisionListResponse> =
            ApiClient.driverApiService.getOCDivisionList().flatMap(DriverRepository2.OcDivisionListMapper as Function<Any, Flowable<DivisionListResponse>>)

    /**
     * This is the only call here on skynetApiService. A failed registration carries the singular
     * message field, not messages.
     */
    fun registerToken2(request: RegistrationRequest): Flowable<RegistrationResponse> =
            ApiClient.skynetApiService.registerToken(request).flatMap(DriverRepository2.RegistrationResponseMapper as Function<Any, Flowable<RegistrationResponse>>)

    /**
     * getDeliveryCompanies below delegates here, so both names hit the same endpoint and go
     * through the same FORBIDDEN 403 check.
     */
    fun fetchDeliveryCompanies(): Flowable<OCDeliveryCompanyResponse> =
            ApiClient.driverApiService.fetchDeliveryCompany().flatMap(DriverRepository2.DeliveryCompanyMapper as Function<Any, Flowable<OCDeliveryCompanyResponse>>)

    /**
     * OC and non-OC division details both yield DivisionDetailsResponse, and their mappers apply
     * the same success check.
     */
    fun fetchOcDivisionDetails(request: OCDivisionDetailsRequest): Flowable<DivisionDetailsResponse> =
            ApiClient.driverApiService.getOCDivisionDetails(request).flatMap(DriverRepository2.OcDivisionDetailsMapper as Function<Any, Flowable<DivisionDetailsResponse>>)

    fun fetchDivisionDetails(request: DivisionDetailsRequest): Flowable<DivisionDetailsResponse> =
            ApiClient.driverApiService.getDivisionDetails(request).flatMap(DriverRepository2.DivisionDetailsMapper as Function<Any, Flowable<DivisionDetailsResponse>>)

    fun fetchDivisionList(): Flowable<DivisionListResponse> =
            ApiClient.driverApiService.getDivisionList().flatMap(DriverRepository2.DivisionListMapper as Function<Any, Flowable<DivisionListResponse>>)

    /** The delivery companies (splash; the same call as [fetchDeliveryCompanies]). */
    fun getDeliveryCompanies(): Flowable<OCDeliveryCompanyResponse> = fetchDeliveryCompanies()

    /** The CMS driver's profile: GET sandwater/api.do?req_type=driverProfile (the token goes as the sandman-token header). */
    fun fetchDriverInfo(token: String, driverShiftScheduleId: String): Flowable<DriverProfile> =
            ApiClient.driverApiService.fetchDriverInfo(driverShiftScheduleId).flatMap(DriverProfileMapper as Function<Any, Flowable<DriverProfile>>)

    /**
     * Each nested mapper casts the raw item to its response type. An item of any other type fails
     * that cast with a ClassCastException, which flatMap also turns into a stream error.
     */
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
                // Unlike the division and company mappers, registration failures use
                // API_ERROR_CODE rather than FORBIDDEN, still with code 403.
                throw ApiException(ErrorCode.API_ERROR_CODE.apply { code = 403 }, response.message)
            }
        }
    }

    /**
     * Serves fetchDivisionList. Its body matches OcDivisionListMapper, so a change to the failure
     * code must be made in both.
     */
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
        /**
         * Volatile lets a thread that reads instance outside the lock see a fully published
         * object.
         */
        @Volatile
        private var instance: DriverRepository2? = null

        // Lazily creates the shared instance with double-checked locking
        fun getInstance(): DriverRepository2 =
                instance ?: synchronized(this) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building an instance; the first thread in stores it.
                    instance ?: DriverRepository2().also { instance = it }
                }

        /** The shared instance (same as [getInstance]). */
        fun service(): DriverRepository2 = getInstance()
    }
}
