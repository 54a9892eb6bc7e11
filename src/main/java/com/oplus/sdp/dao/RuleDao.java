/*
 * Declares the Rule storage operations: batch insert, updating or renaming a rule by id, lookup by
 * package and name, and listing all rules.
 */
package com.oplus.sdp.dao;

import com.oplus.sdp.entity.RuleEntity;

import java.util.ArrayList;

public interface RuleDao {
    void insert(RuleEntity... rules);

    void updateRule(int id, String name, String rule);

    void renameRule(int id, String name);

    RuleEntity findRule(String packageName, String name);

    ArrayList getAll();
}
