package com.oplus.sdp.collectorimpl;

import com.oplus.sdp.collectorapi.DataCollectorService;

/**
 * The DataCollectorService that DataCollectorModule binds. It holds no state.
 */
public final class DataCollectorServiceImpl implements DataCollectorService {
}
