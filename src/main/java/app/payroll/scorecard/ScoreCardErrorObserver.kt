package app.payroll.scorecard

/** The scorecard call's error consumer: the same class as [ScoreErrorHandler]. */
typealias ScoreCardErrorObserver<T> = ScoreErrorHandler<T>
