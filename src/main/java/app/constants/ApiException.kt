package app.constants

class ApiException(error: ErrorCode, errorMessage: String?) : BaseException(error, errorMessage) {

    override fun toString(): String = "ApiException(errorCode=$errorCode, errorMessage=$errorMessage)"
}
