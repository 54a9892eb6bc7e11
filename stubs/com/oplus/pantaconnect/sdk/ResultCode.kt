package com.oplus.pantaconnect.sdk

// Stand-in for the PantaConnect SDK's ResultCode.

/**
 * The outcome code of a PantaConnect service request, with its wire number.
 */
enum class ResultCode(val number: Int) {
    SUCCESS(0),
    FAILURE(1),
    NOT_AVAILABLE(2),
    CANCELLED(3),
    UNRECOGNIZED(-1);

    companion object {
        @JvmStatic
        fun forNumber(number: Int): ResultCode = values().firstOrNull { it.number == number } ?: UNRECOGNIZED
    }
}
