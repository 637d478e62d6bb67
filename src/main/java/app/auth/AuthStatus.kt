package app.auth

/**
 * Login state of the driver, held by [AuthStatusRepository] (AppState.loginState / driverStatus).
 */
enum class AuthStatus {
    LOGGED_IN,
    LOGGED_OUT
}
