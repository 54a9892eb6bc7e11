/*
 * Lets code overwrite fields that PantanalIntent declares, by name and through reflection, and
 * prints a one-line summary of its getter values. Each public setter null-checks any String
 * argument, boxes primitives, and passes the field name to setFieldByReflection. That method finds
 * the field on PantanalIntent itself, opens its access and assigns it on this object. A name that
 * PantanalIntent does not declare fails with NoSuchFieldException, and a value the field's type
 * cannot take fails inside Field.set.
 */
package com.oplus.contextaware.base.pantanal.intent.bean;

import androidx.annotation.Keep;

import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;

@Keep
public final class PantanalIntentTest extends PantanalIntent {
    /**
     * Delegates with flag false; since this(...) must run first, the four-argument constructor's
     * own null check on the name runs before the one here.
     */
    public PantanalIntentTest(long intentId, String policyName, int serviceId) {
        this(intentId, policyName, serviceId, false);
        Intrinsics.checkNotNullParameter(policyName, "policyName");
    }

    /**
     * Looks only at fields declared directly on PantanalIntent, not inherited ones or ones added
     * by this subclass; every caller here ignores the returned Field.
     */
    private final Field setFieldByReflection(String fieldName, Object value) throws IllegalAccessException, NoSuchFieldException {
        Field declaredField = PantanalIntent.class.getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        declaredField.set(this, value);
        return declaredField;
    }

    public final void setPantanalAction(String testAction) throws IllegalAccessException, NoSuchFieldException {
        Intrinsics.checkNotNullParameter(testAction, "testAction");
        setFieldByReflection("action", testAction);
    }

    public final void setPantanalCreateTime(long createTime) throws IllegalAccessException, NoSuchFieldException {
        // Boxing is needed because Field.set takes an Object; reflection unboxes the value again
        // for a primitive field.
        setFieldByReflection("createTime", Long.valueOf(createTime));
    }

    public final void setPantanalDefaultScore(float defaultScore) throws IllegalAccessException, NoSuchFieldException {
        setFieldByReflection("defaultScore", Float.valueOf(defaultScore));
    }

    public final void setPantanalDomain(String testDomain) throws IllegalAccessException, NoSuchFieldException {
        Intrinsics.checkNotNullParameter(testDomain, "testDomain");
        setFieldByReflection("domain", testDomain);
    }

    public final void setPantanalDropRepeatKey(String dropRepeatKey) throws IllegalAccessException, NoSuchFieldException {
        Intrinsics.checkNotNullParameter(dropRepeatKey, "dropRepeatKey");
        setFieldByReflection("dropRepeatKey", dropRepeatKey);
    }

    public final void setPantanalSortable(boolean sortable) throws IllegalAccessException, NoSuchFieldException {
        setFieldByReflection("sortable", Boolean.valueOf(sortable));
    }

    public final void setPantanalSubDomain(String testSubDomain) throws IllegalAccessException, NoSuchFieldException {
        Intrinsics.checkNotNullParameter(testSubDomain, "testSubDomain");
        setFieldByReflection("subDomain", testSubDomain);
    }

    @Override
    public String toString() {
        // Lists eleven getter values, comma-separated, after the prefix; the action, domain and
        // subDomain values set above do not appear in it.
        StringBuilder builder = ValueUtils.newStringBuilder("PantanalIntent:[");
        builder.append(getIntentId());
        builder.append(", ");
        builder.append(getPolicyName());
        builder.append(", ");
        builder.append(getServiceId());
        builder.append(", ");
        builder.append(getDropRepeatKey());
        builder.append(", ");
        builder.append(getFinalScore());
        builder.append(", ");
        builder.append(getDefaultScore());
        builder.append(", ");
        builder.append(getUserPolicyScore());
        builder.append(", ");
        builder.append(getSortable());
        builder.append(", ");
        builder.append(getCreateTime());
        builder.append(", ");
        builder.append(getLastUpdateTime());
        builder.append(", ");
        builder.append(getExpireTime());
        builder.append(']');
        return builder.toString();
    }

    public PantanalIntentTest(long intentId, String testPolicyName, int serviceId, boolean flag) {
        super(intentId, testPolicyName, serviceId, flag);
        Intrinsics.checkNotNullParameter(testPolicyName, "testPolicyName");
    }
}
