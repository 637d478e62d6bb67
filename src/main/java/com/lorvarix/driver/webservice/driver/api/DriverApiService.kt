/*
 * Declares the Retrofit endpoints for the driver backend, where each method becomes one HTTP call
 * whose reply is read into the named model. Most calls go to the single endpoint sandwater/api.do
 * and differ only in the req_type query parameter, which is fixed in the annotation's URL or, for
 * arrive and depart, passed in by the caller. Every method returns an RxJava Flowable, so the
 * Retrofit instance building this interface needs an RxJava call adapter, plus a converter for the
 * request bodies and models. Paths starting with "/" resolve against the host root, while the
 * others resolve relative to the base URL's path.
 */
package com.lorvarix.driver.webservice.driver.api

import okhttp3.ResponseBody

import com.lorvarix.driver.room.model.AssignmentList
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.Well
import com.lorvarix.driver.webservice.driver.model.ArriveResponse
import com.lorvarix.driver.webservice.driver.model.AssignmentDetail
import com.lorvarix.driver.webservice.driver.model.BOLResponse
import com.lorvarix.driver.webservice.driver.model.BaseResponse
import com.lorvarix.driver.webservice.driver.model.DepartResponse
import com.lorvarix.driver.webservice.driver.model.DivisionDetailsResponse
import com.lorvarix.driver.webservice.driver.model.DivisionListResponse
import com.lorvarix.driver.webservice.driver.model.DriverProfile
import com.lorvarix.driver.webservice.driver.model.ProcedureFileDetailsResponse
import com.lorvarix.driver.webservice.driver.model.TrailerSubmition
import com.lorvarix.driver.webservice.driver.model.YardAndMineLableDataReponse
import com.lorvarix.driver.webservice.driver.request.AssignmentsDetailRequest
import com.lorvarix.driver.webservice.driver.request.AssignmentsListRequest
import com.lorvarix.driver.webservice.driver.request.DivisionDetailsRequest
import com.lorvarix.driver.webservice.driver.request.LocationUpdateRequest
import com.lorvarix.driver.webservice.driver.request.LoginRequest
import com.lorvarix.driver.webservice.driver.request.OCDivisionDetailsRequest
import com.lorvarix.driver.webservice.ocdriver.model.OCDeliveryCompanyResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import io.reactivex.Flowable

interface DriverApiService {

    /**
     * Posts to a REST-style path outside the api.do scheme; SkynetApiService declares the same
     * path, and the server that answers depends on the base URL each interface is built with.
     */
    @POST("api/cms-driver/login/")
    fun driverLogin(@Body body: LoginRequest): Flowable<DBDriverInfo>

    /**
     * Arrive and depart send the same URL and body type and differ only in response model; the
     * caller's arriveType string becomes req_type, so that string alone picks the server action.
     */
    @POST("sandwater/api.do")
    fun arrive(@Query(value = "req_type") arriveType: String, @Body body: DBAssignment): Flowable<ArriveResponse>

    @POST("sandwater/api.do")
    fun depart(@Query(value = "req_type") arriveType: String, @Body body: DBAssignment): Flowable<DepartResponse>

    /**
     * Retrofit appends the WELL_ID query after the fixed one, giving for example
     * sandwater/api.do?req_type=well_details&WELL_ID=42.
     */
    @GET("sandwater/api.do?req_type=well_details")
    fun fetchWellDetail(@Query(value = "WELL_ID") wellId: String): Flowable<Well>

    /**
     * Returns the raw ResponseBody instead of a parsed model, so the caller must read and close
     * the stream itself; the leading slash drops any path on the base URL.
     */
    @GET("/sandwater/WaterWellPdfServlet?action=view")
    fun downloadPdfFile(@Query(value = "waterWellId") waterWellId: String): Flowable<ResponseBody>

    /**
     * Takes no parameters, so every call requests the same resource.
     */
    @GET("/sandwater/CmProcedurePdfServlet")
    fun downloadProcedureFile(): Flowable<ResponseBody>

    @POST("sandwater/api.do?req_type=assignmentDetail")
    fun getAssignmentDetail(@Body body: AssignmentsDetailRequest): Flowable<AssignmentDetail>

    @POST("sandwater/api.do?req_type=listAssignments")
    fun getAssignments(@Body body: AssignmentsListRequest): Flowable<AssignmentList>

    @POST("sandwater/api.do?req_type=submitLoadInfo")
    fun submitBOLInfo(@Body body: DBAssignment): Flowable<BOLResponse>

    @POST("sandwater/api.do?req_type=verifyTrailerSubmit")
    fun trailerSubmition(@Body request: TrailerSubmition): Flowable<BaseResponse>

    /**
     * lastSyncTime is fixed at 0 in the URL, so callers cannot pass a sync point through this
     * method.
     */
    @GET("sandwater/api.do?req_type=procedure&lastSyncTime=0")
    fun getProcedureFileUrl(): Flowable<ProcedureFileDetailsResponse>

    @GET("sandwater/api.do?req_type=driverProfile")
    fun fetchDriverInfo(@Query(value = "driverShiftScheduleId") driverShiftId: String): Flowable<DriverProfile>

    /**
     * Each oc_ method mirrors a method without the prefix, with the same parameters and response
     * type and only a different req_type.
     */
    @GET("/sandwater/api.do?req_type=chalkMapScreenItemList")
    fun getDivisionList(): Flowable<DivisionListResponse>

    @GET("/sandwater/api.do?req_type=oc_chalkMapScreenItemList")
    fun getOCDivisionList(): Flowable<DivisionListResponse>

    /**
     * Sends its filters as a POST body even though req_type is in the URL.
     */
    @POST("/sandwater/api.do?req_type=pdfList")
    fun getDivisionDetails(@Body request: DivisionDetailsRequest): Flowable<DivisionDetailsResponse>

    @POST("/sandwater/api.do?req_type=oc_pdfList")
    fun getOCDivisionDetails(@Body request: OCDivisionDetailsRequest): Flowable<DivisionDetailsResponse>

    @POST("sandwater/api.do?req_type=add_tractor_location_details")
    fun updateLocationDetails(@Body body: LocationUpdateRequest): Flowable<BaseResponse>

    /**
     * The caller-supplied type is appended after the fixed req_type=oc_labelData.
     */
    @GET("/sandwater/api.do?req_type=oc_labelData")
    fun getOCYardAndMineLabelData(@Query(value = "type") type: String): Flowable<YardAndMineLableDataReponse>

    @GET("/sandwater/api.do?req_type=labelData")
    fun getYardAndMineLabelData(@Query(value = "type") type: String): Flowable<YardAndMineLableDataReponse>

    @GET("/sandwater/api.do?req_type=ocPlannerDeliveryCompanyList")
    fun fetchDeliveryCompany():Flowable<OCDeliveryCompanyResponse>
}
