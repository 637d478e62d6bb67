package app.startup

import app.log.AppLogger
import x.c.c0.f

class TokenErrorLogger<T : Any>(private val viewModel: StartupViewModel) : f<T> {
    override fun accept(t: T) {
        AppLogger.logError(viewModel.tag, t as Throwable)
    }
}
