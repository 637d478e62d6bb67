package app.state

import app.division.Event

/** The one-shot error of a view model (PdfViewModel.errorEvent holds Event<Exception>). */
typealias ErrorEvent = Event<Exception>
