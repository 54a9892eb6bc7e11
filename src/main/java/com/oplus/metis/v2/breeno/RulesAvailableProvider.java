/*
 * Answers rule-readiness queries from other apps through ContentProvider.call, while the row-based
 * methods do nothing and return 0 or null. A call named isRulesAvailable that carries extras first
 * asks RuleManager whether its rules are loaded. If they are, it also asks whether each requested
 * sub-domain id is allowed, and it returns every answer in one Bundle.
 */
package com.oplus.metis.v2.breeno;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;

public class RulesAvailableProvider extends ContentProvider {

  @Override
  public final int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public final String getType(Uri uri) {
    return null;
  }

  @Override
  public final Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  /**
   * Reports a successful start without doing any setup; call takes its context from SdpApplication
   * rather than from this provider.
   */
  @Override
  public final boolean onCreate() {
    return true;
  }

  @Override
  public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    return null;
  }

  @Override
  public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  /**
   * The Bundle returned is never null, and an unknown method or null extras give an empty one.
   * With rules loaded and sub_domain_ids [a, b], the result is metis_rule_state 1, a mapped to
   * isAllowed(a) and b mapped to isAllowed(b). Each id is its own key, so a repeated id is written
   * twice and the later value stays.
   */
  @Override
  public final Bundle call(String method, String arg, Bundle extras) {
    SceneUtils.queryMetisValue("RulesAvailableProvider", "call method:" + method + " arg:" + arg);

    RuleManager ruleManager = RuleManager.getInstance(SdpApplication.appContext);
    Bundle bundle = new Bundle();

    if ("isRulesAvailable".equals(method) && extras != null) {
      if (!ruleManager.loaded) {// Metis is not prepared
        SceneUtils.queryMetisValue("RulesAvailableProvider", "call method:" + method + " arg:" + arg + " " + "metis_rule_state" + " " + 0);
        bundle.putInt("metis_rule_state", 0);
        return bundle;
      }
      // The state is set before the list is read, so a missing or empty sub_domain_ids still
      // reports loaded rules, just with no per-id entries.
      bundle.putInt("metis_rule_state", 1);
      SceneUtils.queryMetisValue("RulesAvailableProvider", "call method:" + method + " arg:" + arg + " " + "metis_rule_state" + " " + 1);
      ArrayList<String> subDomainIdsList = extras.getStringArrayList("sub_domain_ids");
      if (subDomainIdsList == null || subDomainIdsList.isEmpty()) {
        SceneUtils.queryMetisStatus("RulesAvailableProvider", "list is null or empty!!");
      } else {
        for (String subDomainId : subDomainIdsList) {
          boolean isRulesAvailable = ruleManager.isAllowed(subDomainId);
          bundle.putBoolean(subDomainId, isRulesAvailable);
          SceneUtils.queryMetisValue("RulesAvailableProvider", "call method:" + method + " arg:" + arg + " subDomainId:" + subDomainId + " isRulesAvailable:" + isRulesAvailable);
        }
      }
    }
    return bundle;
  }
}
