package app.interceptor.preloading

import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.driver.webservice.preloading.model.SandType

interface PreloadingListener {
    fun onAssignment(item: PreloadingAssignment, position: Int)
    fun onAssignmentRemoved(item: PreloadingAssignment, position: Int)
    fun onSandTypesLoaded(list: List<SandType>)
    fun onFinished()
    fun onError(errorMessage: String)
}
