package app.driver.offline

import app.log.AppLogger
import io.reactivex.functions.Consumer
import support.outline.ErrorHandler

internal class PreloadOfflineDeleteErrorHandler(private val owner: DriverRepository) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        val tag = this.owner.getTAG()
        ErrorHandler.logError(throwable, ErrorHandler.startMessage(tag, "TAG", "Preload offline delete failed: ", throwable, "it"), AppLogger, tag)
    }

}
