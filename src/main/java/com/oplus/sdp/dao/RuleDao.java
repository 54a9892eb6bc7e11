package com.oplus.sdp.dao;

import com.oplus.sdp.entity.Rule2;

import java.util.ArrayList;

/**
 * getAll returns a raw ArrayList, so elements come back untyped.
 */
public interface RuleDao {
    void insert(Rule2... rules);

    void updateRule(int id, String name, String rule);

    void renameRule(int id, String name);

    Rule2 findRule(String packageName, String name);

    ArrayList getAll();
}
