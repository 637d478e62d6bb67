/*
 * Declares the Retrofit endpoints for a REST-style backend, where identifiers such as mine,
 * trailer, driver, yard and carrier ids go into path segments through @Path instead of query
 * strings. Two calling styles are mixed: most methods return an RxJava Flowable, while the
 * preloading methods are suspend functions that return the parsed body directly and throw on
 * failure, so they must be called from a coroutine. Some methods attach the fixed header
 * x-skynet-origin: mobile through @Headers. As in DriverApiService, paths with a leading "/"
 * resolve against the host root and the others resolve relative to the base URL's path.
 */
package com.lorvarix.driver.webservice.driver.api

import com.lorvarix.driver.model.GetPNChannelRequest
import com.lorvarix.driver.model.GetPNChannelResponse
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.lorvarix.driver.webservice.driver.model.LicenseNumberResponse
import com.lorvarix.driver.webservice.driver.model.MinePONumberResponse
import com.lorvarix.driver.webservice.driver.model.RegistrationResponse
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.lorvarix.driver.webservice.driver.model.TrailerUpdateStatusResponse
import com.lorvarix.driver.webservice.driver.model.WellETAResponse
import com.lorvarix.driver.webservice.driver.request.DriverScoreCardResponse
import com.lorvarix.driver.webservice.driver.request.LicenseValidationRequest
import com.lorvarix.driver.webservice.driver.request.LocationUpdateRequest
import com.lorvarix.driver.webservice.driver.request.LoginRequest
import com.lorvarix.driver.webservice.driver.request.RegistrationRequest
import com.lorvarix.driver.webservice.driver.request.TrailerStatusUpdateRequest
import com.lorvarix.driver.webservice.driver.request.TruckArriveDepartRequest
import com.lorvarix.driver.webservice.driver.request.TruckUpdateRequest
import com.lorvarix.driver.webservice.driver.request.UnregisterTokenRequest
import com.lorvarix.driver.webservice.driver.request.WellETARequest
import com.lorvarix.driver.webservice.ocdriver.model.DisclaimerStatusResponse
import com.lorvarix.driver.webservice.ocdriver.model.OCLocationUpdateResponse
import com.lorvarix.driver.webservice.ocdriver.request.DisclaimerStatusRequest
import com.lorvarix.driver.webservice.ocdriver.request.OCLocationUpdateRequest
import com.lorvarix.driver.webservice.preloading.model.CompletePreloadingAssignmentRequest
import com.lorvarix.driver.webservice.preloading.model.CompletePreloadingAssignmentResponse
import com.lorvarix.driver.webservice.preloading.model.CreateAssignmentRequest
import com.lorvarix.driver.webservice.preloading.model.CreateAssignmentResponse
import com.lorvarix.driver.webservice.preloading.model.EmptySlotListResponse
import com.lorvarix.driver.webservice.preloading.model.EmptyTrailerListResponse
import com.lorvarix.driver.webservice.preloading.model.GetEmptyTrailerAndSlotDetails
import com.lorvarix.driver.webservice.preloading.model.GetYardMineResponse
import com.lorvarix.driver.webservice.preloading.model.OccupiedSlotListResponse
import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignmentHistoryResponse
import com.lorvarix.driver.webservice.preloading.model.PreloadingSyncRequest
import com.lorvarix.driver.webservice.preloading.model.PreloadingSyncResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Flowable

interface SkynetApiService {

    /**
     * Same path and types as DriverApiService.driverLogin; which backend answers depends on the
     * base URL of the Retrofit instance that builds this interface.
     */
    @POST("api/cms-driver/login/")
    fun driverLogin(@Body body: LoginRequest): Flowable<DBDriverInfo>

    /**
     * Despite its name, this posts to the update-location path, and the reply is read as a
     * WellETAResponse.
     */
    @POST("api/update-location/")
    fun fetchWellETA(@Body body: WellETARequest): Flowable<WellETAResponse>

    /**
     * Both ids are substituted into path segments and URL-encoded by Retrofit, for example
     * api/mines/7/sand-type/3/po-number/.
     */
    @GET("api/mines/{mineId}/sand-type/{sandTypeId}/po-number/")
    fun fetchPoNumber(@Path(value = "mineId") mineId: String,
                      @Path(value = "sandTypeId") sandTypeId: String): Flowable<MinePONumberResponse>

    @POST("api/notification/register-token/")
    fun registerToken(@Body body: RegistrationRequest):Flowable<RegistrationResponse>

    /**
     * Has a leading slash, unlike registerToken, so it resolves from the host root while
     * registerToken resolves under the base URL's path.
     */
    @POST("/api/notification/unregister-token/")
    fun unRegisterToken(@Body body: UnregisterTokenRequest):Flowable<RegistrationResponse>

    /**
     * The source=Driver query is fixed in the path, so every truck update is sent with it.
     */
    @POST("/api/maps/truck-update/?source=Driver")
    fun truckUpdate(@Body body: TruckUpdateRequest):Flowable<SkynetBaseResponse>

    @POST("/api/cms-driver/update-location/")
    fun updateLocationDetails(@Body body: LocationUpdateRequest): Flowable<BaseResponse>

    @POST("/api/trailer/{trailer_no}/validate-license-number/")
    fun validateLicenseNumber(@Path(value = "trailer_no") trailerNo: String?,
                              @Body licenseValidationRequest:LicenseValidationRequest):Flowable<LicenseNumberResponse>

    @POST("/api/trailer/{trailer_no}/update-status/")
    fun trailerStatusUpdate(@Path(value = "trailer_no") trailerNo: String?,
                              @Body trailerStatusUpdateRequest:TrailerStatusUpdateRequest):Flowable<TrailerUpdateStatusResponse>

    /**
     * The sand and water scorecards share one response model and differ only in the path prefix.
     */
    @GET("api/sand-driver/{driver_id}/scorecard/")
    fun getCmsSandDriverScore(@Path("driver_id") driverId:String):Flowable<DriverScoreCardResponse>

    @GET("api/water-driver/{driver_id}/scorecard/")
    fun getCmsWaterDriverScore(@Path("driver_id") driverId:String):Flowable<DriverScoreCardResponse>

    @Headers("x-skynet-origin: mobile")
    @POST("api/chat/user/")
    fun getPNChannelID(@Body request:GetPNChannelRequest):Flowable<GetPNChannelResponse>

    @POST("/api/maps/truck-arrival-departure-update/?source=Driver")
    fun updateTruckArriveDepart(@Body body: TruckArriveDepartRequest):Flowable<SkynetBaseResponse>

    /**
     * As a suspend function this returns the parsed body on success and throws an HttpException
     * for a non-2xx reply instead of emitting an error.
     */
    @GET("api/preloading/tractor/{tracktorNum}/configuration/")
    suspend fun getYardMineSandType(@Path("tracktorNum") tracktorNum:String):
            GetYardMineResponse

    @GET("api/yard/{yard_id}/trailers/")
    suspend fun getEmptyTrailerList(@Path("yard_id") yardId:String): EmptyTrailerListResponse

    /**
     * getEmptySlotList and getOccupiedSlotList post the same body type to the same URL and differ
     * only in their first query parameter, Occupancy or TrailerNumber; query names are sent with
     * the exact case written here.
     */
    @POST("api/yard/slots/")
    suspend fun getEmptySlotList(@Body request: GetEmptyTrailerAndSlotDetails,
                                 @Query("Occupancy") occupancy:String,
                                @Query("DriverShiftScheduleId") driverShiftScheduleId:String):
            EmptySlotListResponse

    @POST("api/yard/slots/")
    suspend fun getOccupiedSlotList(@Body request: GetEmptyTrailerAndSlotDetails,
                                    @Query("TrailerNumber") trailerNo:String,
                                    @Query("DriverShiftScheduleId") driverShiftScheduleId:String):
            OccupiedSlotListResponse

    /**
     * Creating and completing a preloading order both carry the mobile origin header.
     */
    @Headers("x-skynet-origin: mobile")
    @POST("api/preloading/create-order/")
    suspend fun createPreloadingAssignment(@Body request: CreateAssignmentRequest):
            CreateAssignmentResponse

    @Headers("x-skynet-origin: mobile")
    @POST("api/preloading/complete-order/")
    suspend fun completePreloadingAssignment(@Body request: CompletePreloadingAssignmentRequest):
            CompletePreloadingAssignmentResponse

    /**
     * The shift schedule id goes into the path and is URL-encoded by Retrofit.
     */
    @GET("api/preloading/driver/{driverShiftScheduleID}/assignments/")
    suspend fun getPreloadingAssignmentList(@Path("driverShiftScheduleID") driverShiftScheduleID:String):
            PreloadingAssignmentHistoryResponse

    /**
     * Sends the whole list as one request body, so all pending items are synced in a single call
     * with a single response.
     */
    @Headers("x-skynet-origin: mobile")
    @POST("api/preloading/sync/")
    suspend fun syncPreloadingAssignments(@Body request: List<PreloadingSyncRequest>):
            PreloadingSyncResponse

    /**
     * Returns to the Flowable style, and the carrier id is part of the path.
     */
    @POST("/api/carrier/{carrier_id}/driver-disclaimer/")
    fun updateDisclaimerStatus(@Path("carrier_id") carrierId:String,
                               @Body body:DisclaimerStatusRequest):Flowable<DisclaimerStatusResponse>

    /**
     * Needs both the carrier id and the order id, which fill two separate path segments.
     */
    @POST("api/carrier/{carrier_id}/order/{order_id}/update-location/")
    fun updateOCDriverLocation(@Path("carrier_id") carrierId:String,
                               @Path("order_id") orderId:String,
                               @Body body:OCLocationUpdateRequest):Flowable<OCLocationUpdateResponse>
}
