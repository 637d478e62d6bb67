package app.driver.login

import android.app.Application

import app.constants.ApiException
import app.constants.AppConstants
import app.constants.ErrorCode
import app.division.Event
import app.division.PdfViewModel
import app.driver.offline.DriverRepository2
import app.driver.offline.WellRepository
import app.log.AppLogger
import app.log.PrefsStore

import com.lorvarix.driver.room.model.AssignmentList
import com.lorvarix.driver.room.model.DBAssignment
import com.lorvarix.driver.room.model.DBDeliveryCompany
import com.lorvarix.driver.room.model.DBDriverInfo
import com.lorvarix.driver.room.model.DBOCAssignment
import com.lorvarix.driver.webservice.driver.DriverAssignmentUtils
import com.lorvarix.driver.webservice.driver.model.ProfileInfo
import com.lorvarix.driver.webservice.driver.model.RegistrationResponse
import com.lorvarix.driver.webservice.driver.request.AssignmentsListRequest

import w.n.p
import x.c.c0.f

class DriverViewModel(application: Application): PdfViewModel(application) {

    val deliveryCompanies: p<List<DBDeliveryCompany>> = p()
    val driverInfo:  p<DBDriverInfo> = p()

    val assignments: p<List<DBAssignment>> = p()
    val ocAssignments: p<List<DBOCAssignment>> = p()
    val registrationResponse: p<RegistrationResponse> = p()
    val profileInfo : p<ProfileInfo> = p()

    class AssignmentListSuccessHandler(val info: DBDriverInfo?, val viewModel: DriverViewModel, val truckNumber: String) :
        f<AssignmentList> {
        override fun accept(assignmentList: AssignmentList?) {
            val prefetchTask = PrefetchTask(this, assignmentList!!)
            x.c.d0.e.a.a(prefetchTask).g(x.c.h0.a.b).d()
            assignmentList.assignmentList = DriverAssignmentUtils.splitAssignmentLegs(truckNumber, assignmentList.assignmentList)
            if (assignmentList.assignmentList.isNotEmpty()) {
                viewModel.assignments.k(assignmentList.assignmentList)
                assignmentList.assignmentList.forEach {
                    val trailerNo = it.trailerNo
                    PrefsStore.putString("trailer_no", trailerNo)
                    if (it.destinationLocationType == "WELL") {
                        val sidePath = it.destinationLocationPdfUrl.split("wellId=")[1]
                        viewModel.loadPdfIfOnline(sidePath)
                    }
                }
            } else {
                PrefsStore.putString("sandman_token", null)
                PrefsStore.putString("driver_id", null)
                val exception = ApiException(ErrorCode.ASSIGNMENT_EMPTY, AppConstants.ASSIGNMENT_EMPTY_MESSAGE)
                viewModel.errorEvent.k(Event(exception))
                viewModel.setLoaded()
                AppLogger.logEvent(info, "login", exception.errorMessage)
            }
        }
    }

    class AssignmentListErrorHandler(val request: AssignmentsListRequest?, val viewModel: DriverViewModel, val truckNumber: String) : f<Throwable> {
        override fun accept(throwable: Throwable) {
            AppLogger.logError("CMS assignment list fetch", throwable)
            val exception = throwable as ApiException
            if (exception.errorCode == ErrorCode.NO_NETWORK) {
                val assignmentsLocal = viewModel.repository.getDriverAssignments(request?.cardNo,request?.driverShiftScheduleId)

                assignmentsLocal?.let { l ->
                    l.f(x.c.h0.a.b)
                            .c(x.c.z.a.a.a())
                            .d(AssignmentRetrySuccessHandler(viewModel,truckNumber),AssignmentRetryFailureHandler(viewModel))
                }
            } else {
                viewModel.errorEvent.k(Event(exception))
                viewModel.setLoaded()

            }

        }
    }
    fun loadAssignments(truckNumber: String) {
        AppLogger.logDebug(TAG, "in getAssignments ---> ${driverInfo.d()}")
        val info = driverInfo.d()
        info?.let { i ->
            val request = AssignmentsListRequest()
            request.cardNo = i.cardNo
            request.deviceId =  i.deviceId
            request.driverShiftScheduleId = i.driverShiftScheduleId
            request.offlineAssignments = ArrayList()
            request.token = i.sandmanToken
            WellRepository.getInstance().fetchAssignments(request)
                    .j(x.c.h0.a.b)
                    .d(x.c.z.a.a.a())
                    .f(AssignmentListSuccessHandler(i, this, truckNumber),
                            AssignmentListErrorHandler(request, this, truckNumber))
        }
    }


    fun fetchDriverProfile(token: String, driverShitId: String){
        setLoading()
        DriverRepository2.getInstance().fetchDriverInfo(token, driverShitId)
                .j(x.c.h0.a.b)
                .d(x.c.z.a.a.a())
                .f({ profile ->
                    driverInfo.d()?.profileInfo = profile.driverProfile
                    driverInfo.d()?.let {info -> repository.saveDriverInfo(driverInfo = info) }
                    profileInfo.k(profile.driverProfile)
                },{ t ->
                    AppLogger.logError("CMS Profile Info fetch", t)
                    setLoaded()
                    val error = (t as ApiException)
                    if(error.errorCode == ErrorCode.NO_NETWORK) {
                        errorEvent.k(Event(error))
                    }else {
                        errorEvent.k(Event(error))
                    }
                })
    }
}
