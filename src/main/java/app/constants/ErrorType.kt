package app.constants

/** The interceptors' name for [ErrorCode]. */
typealias ErrorType = ErrorCode
