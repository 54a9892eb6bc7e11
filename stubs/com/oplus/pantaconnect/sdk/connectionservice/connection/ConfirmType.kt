package com.oplus.pantaconnect.sdk.connectionservice.connection

// Stand-in for the PantaConnect SDK's ConfirmType.

/**
 * Which flow a pairing confirmation answers: an advertising request or a QR code (plain or with
 * P2P compatibility).
 */
enum class ConfirmType {
    CONFIRM_FOR_ADVERTISE,
    CONFIRM_FOR_QR_CODE,
    CONFIRM_FOR_QR_CODE_COMPAT_P2P
}
