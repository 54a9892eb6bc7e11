package com.oplus.sdp.model;

/**
 * Body of a log upload answer as the server sends it in JSON; the caller only checks that it
 * parses.
 */
public final class UploadResponseBody {
}
