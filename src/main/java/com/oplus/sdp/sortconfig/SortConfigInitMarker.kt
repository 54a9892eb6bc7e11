package com.oplus.sdp.sortconfig

/**
 * Names the sort config's start-up load: the task name is taken from this class's enclosing method.
 */
class SortConfigInitMarker
