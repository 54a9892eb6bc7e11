package com.oplus.sdp.service;

/**
 * The core service that Koin binds as a singleton to a CoreServiceImpl; WrapperService is built
 * on it.
 */
public interface CoreService {
}
