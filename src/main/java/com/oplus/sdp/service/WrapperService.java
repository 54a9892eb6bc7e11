package com.oplus.sdp.service;

/**
 * The service that wraps the CoreService; Koin binds it as a singleton to a WrapperServiceImpl.
 */
public interface WrapperService {
}
