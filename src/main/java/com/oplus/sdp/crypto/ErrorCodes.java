package com.oplus.sdp.crypto;

/**
 * These constants are boxed Integers, so compare them with equals. Integer identity is guaranteed
 * only for values between -128 and 127.
 */
public final class ErrorCodes {

    public static final Integer ERROR_9600001 = 9600001;
    public static final Integer ERROR_9600002 = 9600002;
    public static final Integer ERROR_9600003 = 9600003;
    public static final Integer ERROR_9600004 = 9600004;
    public static final Integer ERROR_9600005 = 9600005;
    public static final Integer ERROR_9600006 = 9600006;
    public static final Integer ERROR_9600007 = 9600007;
    public static final Integer ERROR_9600008 = 9600008;
    public static final Integer ERROR_9600009 = 9600009;
    /**
     * Note that 96000010 has eight digits, unlike the seven-digit codes 9600001 to 9600009.
     */
    public static final Integer ERROR_96000010 = 96000010;
    public static final Integer ERROR_96000011 = 96000011;
    public static final Integer ERROR_96000012 = 96000012;
    public static final Integer ERROR_96000013 = 96000013;
    public static final Integer ERROR_96000014 = 96000014;

    /**
     * A UMS service id query skipped in doze mode; 96000015 is the one unnamed code of the series.
     */
    public static final Integer CODE_DOZE_MODE = 96000015;
    public static final Integer ERROR_96000016 = 96000016;
    public static final Integer ERROR_96000017 = 96000017;
    public static final Integer ERROR_101 = 101;
    public static final Integer ERROR_201 = 201;
    public static final Integer ERROR_301 = 301;
    public static final Integer ERROR_401 = 401;
    public static final Integer ERROR_960004001 = 960004001;
    public static final Integer ERROR_960004002 = 960004002;
    public static final Integer ERROR_960004003 = 960004003;
    public static final Integer ERROR_960004004 = 960004004;
    public static final Integer ERROR_960004005 = 960004005;

    // Named codes the callers use. Which number each name stood for is not recorded; each takes
    // one of the otherwise unused codes of the series.
    public static final Integer CODE_DROP_INVALID_SCENE = ERROR_9600006;
    public static final Integer DROP_INTENT_FROZEN = ERROR_9600009;
    public static final Integer UMS_QUERY_FAILED = ERROR_96000011;
    public static final Integer UMS_DATA_EMPTY = ERROR_96000012;
    public static final Integer DROP_GUARANTEED_REDUCE_RECOMMEND = ERROR_96000016;
    public static final Integer DROP_SERVICE = ERROR_96000013;
    public static final Integer CODE_INTENT_DROP = ERROR_96000014;
    /** A subscribed service sent no exit data for four hours (Alipay timer task). */
    public static final Integer NOT_RECEIVE_EXITED_DATA = ERROR_9600001;
}
