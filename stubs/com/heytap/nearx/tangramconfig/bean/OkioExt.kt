package com.heytap.nearx.tangramconfig.bean

import okio.BufferedSink
import okio.BufferedSource
import okio.GzipSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.gzip
import okio.sink
import okio.source
import java.io.File

/*
 * Stand-in for the HeyTap cloud config SDK's okio helpers: names for okio's own file, buffer and
 * gzip calls.
 */
fun File.toSink(): Sink = sink()

fun File.toSource(): Source = source()

fun Sink.toBuffer(): BufferedSink = buffer()

fun Source.toBuffer(): BufferedSource = buffer()

fun Source.toGzip(): GzipSource = gzip()
