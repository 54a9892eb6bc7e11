package com.oplus.metis.v2.thirdparty.manual;

import java.util.Collection;

/**
 * One manual query in a fact list: the subject and query it stands for, how often it may be
 * asked again, when it was made, the facts it brings and an optional compressed fact list.
 */
public class ManualQueryFactData {
    public String subject;

    public String query;

    public long queryFrequency;

    public long timeStamp;

    public Integer randomParam;

    public Collection<ManualFactData> list;

    public String compress;
}
