/*
 * Callbacks through which preloading code reports assignments added or removed at a position,
 * loaded sand types, parking-slot load requests and error messages.
 */
package app.interceptor.preloading

import com.lorvarix.driver.webservice.preloading.model.PreloadingAssignment
import com.lorvarix.driver.webservice.preloading.model.SandType

interface PreloadingListener {
    fun onAssignment(item: PreloadingAssignment, position: Int)
    fun onAssignmentRemoved(item: PreloadingAssignment, position: Int)
    fun onSandTypesLoaded(list: List<SandType>)
    fun loadParkingSlot()
    fun onError(errorMessage: String)

    /** The ongoing row's parking slot was tapped: same as [loadParkingSlot]. */
    fun onOwnerClick() = loadParkingSlot()
}
