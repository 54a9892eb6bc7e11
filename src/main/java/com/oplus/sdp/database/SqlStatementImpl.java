package com.oplus.sdp.database;

/**
 * Implements CompiledStatement and declares no members of its own.
 */
public final class SqlStatementImpl implements com.oplus.sdp.sqlite.CompiledStatement {}
