/*
 * Implements the nearby(longitude, latitude, radius[, status]) rule condition on top of location
 * geo-fences. Each distinct fence is identified by an ontology resource URI built from its parsed
 * numbers. The first evaluation of a fence starts a LOCATION fact collection and returns false.
 * Later evaluations compare the resource's hasValue literal against the wanted status. The
 * geoFences map records which rule names use each fence, and it is pruned after every successful
 * evaluation and when a rule is removed.
 */
package com.oplus.sdp.builtins;

import android.os.Bundle;

import com.oplus.metis.v2.common.FactType;
import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.limits.CountLimit;
import org.apache.jena.ontology.OntModel;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.Statement;
import com.oplus.sdp.predicates.IdFilterPredicate;
import org.apache.jena.reasoner.rulesys.builtins.BaseBuiltin;
import org.apache.jena.reasoner.rulesys.RuleContext;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.manualpolicy.ManualSceneFilter;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.crypto.CloseUtils;

import java.util.HashMap;
import java.util.HashSet;

import org.apache.jena.graph.Node;
import org.apache.jena.reasoner.rulesys.Rule;

/**
 * Builtin {@code nearby(longitude, latitude, radius[, status])}: registers a geo-fence and matches when its
 * current value equals {@code status} (default {@code true}).
 */
public final class NearByBuiltin extends BuiltinRule {
    public static final NearByBuiltin INSTANCE = new NearByBuiltin();
    /**
     * Keyed by geo-fence resource URI, with a GeoFenceState value for each fence that has already
     * been registered with the collector.
     */
    public final HashMap geoFences = new HashMap();

    @Override
    public String getName() {
        return "nearby";
    }

    @Override
    public boolean bodyCall(Node[] args, int length, RuleContext frame) {
        String ruleName = frame.getRule().getName();
        boolean result = false;
        // Checks args.length rather than the length parameter, and logs with the rule's name
        // before failing.
        if (args.length < 3) {
            SceneUtils.queryMetisStatus("NearBy", String.format("[%s] Need three parameters.", ruleName));
            return false;
        } else {
            Node lonNode = getArg(0, args, frame);
            Node latNode = getArg(1, args, frame);
            Node radiusNode = getArg(2, args, frame);
            // After variable bindings are resolved, longitude, latitude and radius must all be
            // literals.
            if (lonNode instanceof Node_Literal && latNode instanceof Node_Literal && radiusNode instanceof Node_Literal) {
                boolean status = true;
                // The optional fourth argument must be a boolean literal. For example, false makes
                // the condition match when the device is outside the fence.
                if (args.length > 3) {
                    Node statusNode = getArg(3, args, frame);
                    if (!RuleNodeUtil.isBooleanLiteral(statusNode)) {
                        SceneUtils.queryMetisStatus("NearBy", String.format("[%s] Invalid status.", ruleName));
                        return false;
                    }
                    status = (Boolean)statusNode.getLiteralValue();
                }
                float radius;
                double longitude;
                double latitude;
                // Literals are parsed from their string form. A value such as "abc" logs "Not a
                // number" and fails.
                try {
					longitude = Double.parseDouble(lonNode.getLiteralValue().toString());
					latitude = Double.parseDouble(latNode.getLiteralValue().toString());
					radius = Float.parseFloat(radiusNode.getLiteralValue().toString());
				} catch (NumberFormatException e) {
					SceneUtils.queryMetisStatus("NearBy", String.format("[%s] Not a number.", ruleName));
					return false;
				}

                // A radius of 300 is accepted and 299.9 is rejected. Latitude must be within [-90,
                // 90] and longitude within [-180, 180], bounds included.
                if (radius < 300.0F) {
                    SceneUtils.queryMetisStatus("NearBy", String.format("[%s] Invalid radius, should equal or greater than 300.", ruleName));
                    return false;
                } else if (!(latitude < -90.0) && !(latitude > 90.0) && !(longitude < -180.0) && !(longitude > 180.0)) {
                    KnowledgeManager kw = KnowledgeManager.getInstance();
                    if (kw == null) {
                        SceneUtils.queryMetisStatus("NearBy", "KnowledgeManager is null");
                        return false;
                    } else {
                        OntModel model = kw.getCoreModel();
                        // The URI uses Java's number formatting, so longitude 116.4, latitude 39.9
                        // and radius 500 give "..._116.4_39.9_500.0". Texts such as "500" and
                        // "500.00" therefore map to one fence.
                        String geo = "http://com.oplus.pantanal/metis/core-ontology#GeoFence_" + longitude + "_" + latitude + "_" + radius;
                        Resource geoInd = model.createResource(geo, CloseUtils.getClassResource(model, "DataWithStamp"));
                        NearByBuiltin.GeoFenceState state;
                        // A fence seen before is answered from its hasValue property. The match is
                        // true only when that property is a literal whose boolean equals status,
                        // and a missing value gives false.
                        if (this.geoFences.containsKey(geo)) {
                            Statement pv = geoInd.getProperty(SceneUtils.getOntologyClass(model, "hasValue"));
                            if (pv != null && pv.getObject().isLiteral() && pv.getLiteral().getBoolean() == status) {
                                result = true;
                            }
                        } else {
                            SceneUtils.queryMetisValue("NearBy", "Create GEO Fence: radius=" + radius);
                            Bundle bundle = new Bundle();
                            bundle.putDouble("longitude", longitude);
                            bundle.putDouble("latitude", latitude);
                            bundle.putFloat("radius", radius);
                            bundle.putString("uri", geo);
                            FactCollectorFacade.getInstance().startCollect(FactType.LOCATION, bundle);
                            this.geoFences.put(geo, new GeoFenceState());
                        }

                        state = (NearByBuiltin.GeoFenceState)this.geoFences.get(geo);
                        // lastUpdated is refreshed only when this rule name is new to the fence,
                        // not on every evaluation.
                        if (state.ruleNames.add(ruleName)) {
                            state.lastUpdated = System.currentTimeMillis();
                        }

                        CountLimit list = new CountLimit(2);
                        this.geoFences.entrySet().removeIf(new IdFilterPredicate(list, 1));
                        return result;
                    }
                } else {
                    SceneUtils.queryMetisStatus("NearBy", String.format("[%s] Invalid latitude or longitude.", ruleName));
                    return false;
                }
            } else {
                SceneUtils.queryMetisStatus("NearBy", String.format("[%s] Not literal.", ruleName));
                return false;
            }
        }
    }

    @Override
    public void onRuleRemoved(Rule rule, Node[] args) {
        super.onRuleRemoved(rule, args);
        this.geoFences.entrySet().removeIf(new IdFilterPredicate(new ManualSceneFilter(rule, 1), 1));
    }

    /**
     * Holds the names of the rules using one fence, and the time it was created or last gained a
     * new rule.
     */
    public static final class GeoFenceState {
        public long lastUpdated;
        public final HashSet ruleNames;

        public GeoFenceState() {
        	this.lastUpdated = System.currentTimeMillis();
            this.ruleNames = new HashSet();
        }

    }
}
