package app.startup

import app.division.PdfViewModel

/** The view model's log tag, as the startup handlers name it. */
internal val PdfViewModel.tag: String
    get() = getTag()
