/*
 * Binds the preloading screen's route labels. The mine name goes into the origin text and the yard
 * name into the destination text, and a null value blanks both.
 */
package app.assignment.ui

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.state.ViewIds
import com.lorvarix.driver.webservice.preloading.model.YardMineDetails

class OriginDestinationBinder(private val fragment: PreloadingFragment) : Observer<YardMineDetails?> {
	override fun onChanged(t: YardMineDetails?) {
		// requireView throws if the fragment has no view, so this observer may fire only while the
		// view exists.
		val originTv = fragment.requireView().findViewById<AppCompatTextView>(ViewIds.originTxt)
		originTv.text = t?.mineName
		val destinationTv = fragment.requireView().findViewById<AppCompatTextView>(ViewIds.destinationTxt)
		destinationTv.text = t?.yardName
	}
}
