/*
 * Loads the PDF from disk, with argument true, whenever viewer readiness emits true; a false value
 * does nothing.
 */
package app.location.viewer

import androidx.lifecycle.Observer
import com.lorvarix.driver.ui.location.InternalPdfViewer

class ViewerReadyObserver(val viewer: InternalPdfViewer) : Observer<Boolean> {

    override fun onChanged(viewerReady: Boolean) {

        if (viewerReady) viewer.loadPdfFromDisk(true)
    }
}
