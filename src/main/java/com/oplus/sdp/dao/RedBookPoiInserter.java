package com.oplus.sdp.dao;

import com.oplus.contextaware.persistent.ContextAwareDataBase;
import com.oplus.sdp.entity.RedBookPoi;

public final class RedBookPoiInserter extends com.oplus.sdp.k1.h {
    public RedBookPoiInserter(ContextAwareDataBase contextAwareDataBase) {
        super(contextAwareDataBase, 1);
    }

    @Override
    public final String b() {
        // An id of 0 becomes NULL through nullif and gets a generated id; any other id is inserted
        // as given, and OR ABORT stops on a conflict.
        return "INSERT OR ABORT INTO `RedBookPoi` (`id`,`province`,`city`,`administrativeDistrict`,`timestamp`,`poiList`,`deadLine`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void d(com.oplus.sdp.p1.f statement, Object obj) {
        RedBookPoi redBookPoi = (RedBookPoi) obj;
        statement.D(1, redBookPoi.id);
        String province = redBookPoi.province;
        if (province == null) {
            statement.b0(2);
        } else {
            statement.m(2, province);
        }
        String city = redBookPoi.city;
        if (city == null) {
            statement.b0(3);
        } else {
            statement.m(3, city);
        }
        String district = redBookPoi.administrativeDistrict;
        if (district == null) {
            statement.b0(4);
        } else {
            statement.m(4, district);
        }
        statement.D(5, redBookPoi.timestamp);
        String poiList = redBookPoi.poiList;
        if (poiList == null) {
            statement.b0(6);
        } else {
            statement.m(6, poiList);
        }
        statement.D(7, redBookPoi.deadLine);
    }
}
