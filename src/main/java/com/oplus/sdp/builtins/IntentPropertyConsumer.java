/*
 * Handles one key/node pair from a rule's intent properties, so it can be used as a BiConsumer
 * over a key-to-Node map. Recognised keys either set fields on the IntentDTO or are dropped. Every
 * other pair, and any recognised key whose node fails its type check, becomes an IntentDataItemDTO
 * appended to the list the caller supplied. Numeric limits are clamped before they are stored.
 */
package com.oplus.sdp.builtins;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataItemDTO;
import com.oplus.metis.v2.common.Vocabulary;
import org.apache.jena.graph.Node_Literal;
import com.oplus.sdp.to.RuleNodeUtil;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.crypto.PackageUtils;
import com.oplus.sdp.dispatch.CryptoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.apache.jena.graph.Node;

public final class IntentPropertyConsumer implements BiConsumer {
	public final IntentPublisher handler;
	public final IntentDTO intent;
	/**
	 * Holds the caller's list reference itself, so the items appended here show up in that list.
	 */
	public final List items;

	public IntentPropertyConsumer(IntentPublisher handler, IntentDTO intent, String str, ArrayList arrayList) {
		this.handler = handler;
		this.intent = intent;
		this.items = arrayList;
	}

	@Override
	public void accept(Object key, Object rawNode) {
		IntentDTO intent = this.intent;
		List items = this.items;
		String str = (String) key;
		Node node = (Node) rawNode;
		// A value that is not a boolean literal does not return here. It falls through and ends up
		// as a generic data item.
		if ("PANTANAL_FLAG_TYPE_22_DOUBLE_COMBINE_FIRST".equals(str) && RuleNodeUtil.isBooleanLiteral(node)) {
			intent.setPantanal22Flag((Boolean) (node.getLiteralValue()));
			return;
		}
		boolean isLiteral = node instanceof Node_Literal;
		// For a literal node, only "TryDataFlush" together with both support checks returning true
		// turns forced rebuild off. Every other literal value turns it on.
		if ("PANTANAL_FORCE_REBUILD_SEEDLING".equals(str) && isLiteral) {
			SceneUtils.queryMetisValue("SceneIntentPublisher", CryptoHelper.concatNode("PANTANAL_FORCE_REBUILD_SEEDLING value is ", node));
			String value = node.getLiteralValue().toString();
			if (value != null && value.equals("TryDataFlush")
					&& Boolean.TRUE.equals(PackageUtils.getMetaDataBoolean("com.oplus.pantanal.ums", "supportUpdateDataCallback"))
					&& Boolean.TRUE.equals(SortCommonUtil.getSupportUpdateInitData())) {
				intent.setForceRebuildSeedling(false);
				return;
			} else {
				intent.setForceRebuildSeedling(true);
				return;
			}
		}
		if ("PANTANAL_FORCE_REBUILD_SEEDLING".equals(str) && RuleNodeUtil.isBooleanLiteral(node)) {
			intent.setForceRebuildSeedling((Boolean) node.getLiteralValue());
		} else if ("PANTANAL_INTENT_DROP_REPEAT_SCORE".equals(str)) {
			intent.setDropRepeatScore(node.getLiteralValue().toString());
		} else if ("PANTANAL_INTENT_DROP_REPEAT_PRIORITY".equals(str)) {
			intent.setDropRepeatPriority(node.getLiteralValue().toString());
		} else if ("PANTANAL_INTENT_MIN_LIFE_TIME".equals(str) && RuleNodeUtil.isNumericLiteral(node)) {
			// The literal must hold an Integer, or the cast throws. Values of 0 or less are
			// ignored, and values are capped at 3600 seconds. For example, 5000 becomes 3600 and
			// sets the timestamp to now + 3,600,000 ms.
			int intValue = ((Integer) node.getLiteralValue()).intValue();
			if (intValue > 0) {
				if (intValue > 3600) {
					intValue = 3600;
				}
				intent.setDelayRemoveTimestamp(System.currentTimeMillis() + (intValue * 1000L));
			}
		} else if ("PANTANAL_INTENT_MAX_CLICK_TIMES".equals(str) && RuleNodeUtil.isNumericLiteral(node)) {
			// Same clamping as the click and exposure limits: values of 0 or less are ignored, and
			// values above 30 are stored as 30. For example, 45 becomes 30.
			int maxClicks = ((Integer) node.getLiteralValue()).intValue();
			if (maxClicks > 0) {
				if (maxClicks > 30) {
					maxClicks = 30;
				}
				intent.setMaxClickTimes(maxClicks);
			}
		} else {
			if ("PANTANAL_INTENT_MAX_EXPOSURE_TIMES".equals(str) && RuleNodeUtil.isNumericLiteral(node)) {
				int maxExposures = ((Integer) node.getLiteralValue()).intValue();
				if (maxExposures > 0) {
					if (maxExposures > 30) {
						maxExposures = 30;
					}
					intent.setMaxExposureTimes(maxExposures);
					return;
				}
				return;
			}
			if ("PANTANAL_INTENT_CARD_OPTION".equals(str)) {
				intent.setCardOptions(node.getLiteralValue().toString());
			} else if ("PANTANAL_INTENT_BUSINESS_DATA".equals(str)) {
				intent.setBusinessData(node.getLiteralValue().toString());
			} else if ("PANTANAL_INTENT_MIN_LIFE_TIMESTAMP".equals(str)) {
				// The literal must parse as a long. Parse failures are not caught here.
				intent.setDelayRemoveTimestamp(Long.parseLong(node.getLiteralValue().toString()));
			} else {
				if ("intentType".equals(str) && isLiteral) {
					String intentType = node.getLiteralValue().toString();
					// An empty intentType leaves the DTO unchanged. A non-literal intentType node
					// falls through to the generic item path.
					if (!intentType.isEmpty()) {
						intent.setIntentType(intentType);
						return;
					}
					return;
				}
				if ("PANTANAL_INTENT_SERVICE_INSTANCE_ID".equals(str)) {
					intent.setServiceInstanceId(node.getLiteralValue().toString());
					return;
				}
				boolean isLiteralArg = node instanceof Node_Literal;
				if (isLiteralArg) {
					String text = node.getLiteralValue().toString();
					// '$' references become empty, except "$event.lc." which only loses its prefix.
					String itemValue = "";
					// Traces: "$event.lc.city" becomes "city", because 10 characters are dropped.
					// "$facts.x", "$event.other" and "$call.engine.x" become "". "plain" stays
					// "plain", and an empty text stays "".
					if (!text.isEmpty() && text.charAt(0) == '$') {
						if (!text.startsWith("$facts")) {
							if (text.startsWith("$event.")) {
								if (text.startsWith("$event.lc.")) {
									itemValue = text.substring(10);
								}
							} else {
								text.startsWith("$call.engine.");
							}
						}
					} else {
						itemValue = text;
					}
					items.add(new IntentDataItemDTO(str, itemValue, new ArrayList()));
				} else {
					// Non-literal nodes are expected to be URIs, and are stored by their
					// vocabulary id.
					items.add(new IntentDataItemDTO(str, Vocabulary.getId(node.getURI()), new ArrayList()));
				}
			}
		}
	}
}
