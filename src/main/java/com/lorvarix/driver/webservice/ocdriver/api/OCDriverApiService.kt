/*
 * Retrofit interface for the driver's order calls: login, fetching assignments, requesting a new
 * assignment from a carrier, arriving, departing and updating a sand ticket's BOL data. Each
 * method returns an RxJava Flowable, so the Retrofit instance that builds it needs an RxJava call
 * adapter, and the request goes out when that Flowable is subscribed.
 */
package com.lorvarix.driver.webservice.ocdriver.api

import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.lorvarix.driver.webservice.driver.request.RequestAssignment
import com.lorvarix.driver.webservice.ocdriver.model.OCArriveResponse
import com.lorvarix.driver.webservice.ocdriver.model.OCAssignmentList
import com.lorvarix.driver.webservice.ocdriver.model.OCDepartResponse
import com.lorvarix.driver.webservice.ocdriver.model.OCDriverInfo
import com.lorvarix.driver.webservice.ocdriver.model.RequestAssignmentResponse
import com.lorvarix.driver.webservice.ocdriver.request.BolRequest
import com.lorvarix.driver.webservice.ocdriver.request.OCAssignmentRequest
import com.lorvarix.driver.webservice.ocdriver.request.OCDriverLoginRequest

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import io.reactivex.Flowable

interface OCDriverApiService {
    @POST("/api/oc-driver/login/")
    fun driverLogin(@Body body : OCDriverLoginRequest):Flowable<OCDriverInfo>

    @POST("/api/oc-driver/assignments/")
    fun getAssignments(@Body body : OCAssignmentRequest):Flowable<OCAssignmentList>

    /**
     * Only this call sends the origin header, and carrierID fills the carrier_id path segment.
     */
    @Headers("x-skynet-origin: mobile")
    @POST("/api/carrier/{carrier_id}/request-assignment/")
    fun requestAssignment(@Path("carrier_id") carrierID: String,
                          @Body request: RequestAssignment): Flowable<RequestAssignmentResponse>

    /**
     * ocArrive and ocDepart share one URL template, so the caller's req_type string alone picks
     * the endpoint, and both post the whole assignment as the body.
     */
    @POST("/api/oc-driver/{req_type}/")
    fun ocArrive(@Path("req_type") arriveType: String, @Body body : DBOCAssignment):Flowable<OCArriveResponse>

    @POST("/api/oc-driver/{req_type}/")
    fun ocDepart(@Path("req_type") departType: String,@Body body : DBOCAssignment):Flowable<OCDepartResponse>

    /**
     * The body comes before the path here, and Retrofit binds each argument by its annotation, not
     * its position.
     */
    @PUT("api/sand-tickets/update/{sandTicketID}/")
    fun submitBOLInfo(@Body body : BolRequest,@Path("sandTicketID") sandTicketID : String):Flowable<SkynetBaseResponse>
}
