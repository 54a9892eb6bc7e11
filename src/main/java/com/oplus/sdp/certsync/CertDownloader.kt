package com.oplus.sdp.certsync

import com.oplus.sdp.record.BizCert

/**
 * Fetches a biz's service certificate into [cert] and returns the HTTP status code (200 when the
 * certificate was filled in).
 */
fun interface CertDownloader {
    fun download(cert: BizCert): Int
}
