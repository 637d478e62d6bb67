package app.constants

/** Error kinds carried by [BaseException]; [code] is the HTTP-like status the mappers set (mutable, shared). */
enum class ErrorCode(var code: Int) {
    NONE(0),
    NO_NETWORK(-1),
    API_ERROR_CODE(400),
    UNAUTH(401),
    FORBIDDEN(403),
    ASSIGNMENT_EMPTY(404),
    ASSIGNMENT_FETCH_ERROR(500);

    @JvmName("updateCode")
    fun setCode(code: Int) {
        this.code = code
    }
}
