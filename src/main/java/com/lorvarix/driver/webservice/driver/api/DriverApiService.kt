package com.lorvarix.driver.webservice.driver.api

import a0.f0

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

import x.c.f

interface DriverApiService {

    @POST("api/cms-driver/login/")
    fun driverLogin(@Body body: LoginRequest): f<DBDriverInfo>

    @POST("sandwater/api.do")
    fun arrive(@Query(value = "req_type") arriveType: String, @Body body: DBAssignment): f<ArriveResponse>

    @POST("sandwater/api.do")
    fun depart(@Query(value = "req_type") arriveType: String, @Body body: DBAssignment): f<DepartResponse>

    @GET("sandwater/api.do?req_type=well_details")
    fun fetchWellDetail(@Query(value = "WELL_ID") wellId: String): f<Well>

    @GET("/sandwater/WaterWellPdfServlet?action=view")
    fun downloadPdfFile(@Query(value = "waterWellId") waterWellId: String): f<f0>

    @GET("/sandwater/CmProcedurePdfServlet")
    fun downloadProcedureFile(): f<f0>

    @POST("sandwater/api.do?req_type=assignmentDetail")
    fun getAssignmentDetail(@Body body: AssignmentsDetailRequest): f<AssignmentDetail>

    @POST("sandwater/api.do?req_type=listAssignments")
    fun getAssignments(@Body body: AssignmentsListRequest): f<AssignmentList>

    @POST("sandwater/api.do?req_type=submitLoadInfo")
    fun submitBOLInfo(@Body body: DBAssignment): f<BOLResponse>

    @POST("sandwater/api.do?req_type=verifyTrailerSubmit")
    fun trailerSubmition(@Body request: TrailerSubmition): f<BaseResponse>

    @GET("sandwater/api.do?req_type=procedure&lastSyncTime=0")
    fun getProcedureFileUrl(): f<ProcedureFileDetailsResponse>

    @GET("sandwater/api.do?req_type=driverProfile")
    fun fetchDriverInfo(@Query(value = "driverShiftScheduleId") driverShiftId: String): f<DriverProfile>

    @GET("/sandwater/api.do?req_type=chalkMapScreenItemList")
    fun getDivisionList(): f<DivisionListResponse>

    @GET("/sandwater/api.do?req_type=oc_chalkMapScreenItemList")
    fun getOCDivisionList(): f<DivisionListResponse>

    @POST("/sandwater/api.do?req_type=pdfList")
    fun getDivisionDetails(@Body request: DivisionDetailsRequest): f<DivisionDetailsResponse>

    @POST("/sandwater/api.do?req_type=oc_pdfList")
    fun getOCDivisionDetails(@Body request: OCDivisionDetailsRequest): f<DivisionDetailsResponse>

    @POST("sandwater/api.do?req_type=add_tractor_location_details")
    fun updateLocationDetails(@Body body: LocationUpdateRequest): f<BaseResponse>

    @GET("/sandwater/api.do?req_type=oc_labelData")
    fun getOCYardAndMineLabelData(@Query(value = "type") type: String): f<YardAndMineLableDataReponse>

    @GET("/sandwater/api.do?req_type=labelData")
    fun getYardAndMineLabelData(@Query(value = "type") type: String): f<YardAndMineLableDataReponse>

    @GET("/sandwater/api.do?req_type=ocPlannerDeliveryCompanyList")
    fun fetchDeliveryCompany():f<OCDeliveryCompanyResponse>
}
