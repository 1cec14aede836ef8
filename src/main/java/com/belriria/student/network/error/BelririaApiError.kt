package com.belriria.student.network.error

/** An error answer of the app's server, with its numeric [code]. */
class BelririaApiError(val code: Int, message: String? = null) : Exception(message) {
    fun getApiErrorCode(): Int = code
}
