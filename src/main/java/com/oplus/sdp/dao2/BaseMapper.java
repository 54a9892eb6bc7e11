/*
 * An empty subclass of BaseFactDao that adds no behavior of its own.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.worker.BaseFactDao;

public class BaseMapper extends BaseFactDao {}
