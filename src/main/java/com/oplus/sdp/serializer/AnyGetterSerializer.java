/*
 * Writes the Map returned by an any-getter accessor of a bean. The getter value is read first:
 * null writes nothing, and a non-Map value is reported as a bad definition. A Map goes entry by
 * entry through the MapSerializer's filtering rules when the configured serializer is one;
 * otherwise the whole value goes to the general value serializer. serializeFields calls the
 * FieldWriter once per kept entry, while serializeMapValue hands the whole map to
 * MapSerializer.serializeEntries.
 */
package com.oplus.sdp.serializer;

import com.oplus.sdp.introspection.AnnotatedMember;
import com.oplus.sdp.mapping.Property;
import com.oplus.sdp.mapping.PropertyMetadata;
import com.oplus.sdp.mapping.SerializationContext;
import com.oplus.sdp.mapping.ValueSerializer;
import com.oplus.sdp.output.JsonGenerator;
import com.oplus.sdp.standard.MapSerializer;
import com.oplus.sdp.standard.StdSerializer;
import com.oplus.sdp.util.IgnoredProperties;

import java.util.Map;

public final class AnyGetterSerializer {
    public final AnnotatedMember getter;
    public final Property property;
    /**
     * This writes the whole value when it is not a MapSerializer. mapSerializer is the same object
     * cast, set only in that case, and it selects the entry-wise paths below.
     */
    public ValueSerializer<Object> valueSerializer;
    public MapSerializer mapSerializer;

    public AnyGetterSerializer(Property.Standard property, AnnotatedMember getter, ValueSerializer valueSerializer) {
        this.getter = getter;
        this.property = property;
        this.valueSerializer = valueSerializer;
        if (this.valueSerializer instanceof MapSerializer) {
            mapSerializer = (MapSerializer) this.valueSerializer;
        }
    }

    public final void serializeFields(Object bean, JsonGenerator gen, SerializationContext provider, FieldWriter fieldWriter) throws Exception {
        Object value = this.getter.getValue(bean);
        // A null map from the getter writes nothing at all.
        if (value == null) {
        } else if (!(value instanceof Map)) {
            String msg = String.format("Value returned by 'any-getter' (%s()) not java.util.Map but %s", new Object[]{this.getter.getName(), value.getClass().getName()});
            // The report is made against the declared property type, and the message names the
            // getter and the actual class returned.
            provider.reportBadDefinition(this.property.getType(), msg);
            throw null;
        } else if (this.mapSerializer != null) {
            MapSerializer ser = this.mapSerializer;
            Map<?, ?> valueMap = (Map) value;
            Property mapProperty = ser.property;
            PropertyMetadata metadata = mapProperty == null ? PropertyMetadata.DEFAULT : mapProperty.getMetadata();
            if (metadata == null) {
                metadata = PropertyMetadata.EMPTY;
            }
            // When suppressableValue is set, values that the entry serializer calls empty are
            // skipped; otherwise empty values are kept.
            boolean skipNulls = false;
            if (MapSerializer.suppressableValue != null) {
                skipNulls = true;
            }
            for (Map.Entry<?, ?> entry : valueMap.entrySet()) {
                Object key = entry.getKey();
                IgnoredProperties.Checker ignoredKeys = ser.ignoredKeys;
                // Keys in the map serializer's ignored set are dropped before their values are
                // read.
                if (ignoredKeys != null && ignoredKeys.shouldIgnore(key)) {
                    continue;
                }
                if (key == null) {
                    ValueSerializer<Object> keySerializer = provider.nullKeySerializer;
                }
                Object value2 = entry.getValue();
                if (value2 == null) {
                    // A null value is dropped only when the map serializer suppresses nulls;
                    // otherwise the entry is still written.
                    if (ser.suppressNulls) {
                        continue;
                    } else {
                        ValueSerializer<Object> nullSerializer = provider.nullValueSerializer;
                    }
                } else {
                    ValueSerializer<Object> entrySerializer = ser.valueSerializer;
                    // Without a fixed per-entry serializer, one is looked up for this particular
                    // value, so entries of a mixed map can use different serializers.
                    if (entrySerializer == null) {
                        entrySerializer = ser.findValueSerializer(provider, value2);
                    }
                    if (skipNulls && entrySerializer.isEmpty(provider, value2)) {
                        continue;
                    }
                }
                try {
                    // Any failure while writing an entry is wrapped with the map and the key text
                    // as its location; e.g. a null key is reported as "null".
                    fieldWriter.write();
                } catch (Exception e) {
                    StdSerializer.wrapAndThrow(provider, e, valueMap, String.valueOf(key));
                    throw null;
                }
            }
        } else {
            this.valueSerializer.serialize(gen, provider, value);
        }
    }

    /**
     * Same getter checks as serializeFields, but entry writing is delegated wholly to
     * MapSerializer.serializeEntries, and other serializers receive the whole map.
     */
    public final void serializeMapValue(JsonGenerator gen, SerializationContext provider, Object bean) throws Exception {
        Object value = this.getter.getValue(bean);
        if (value == null) {
        } else if (!(value instanceof Map)) {
            String msg = String.format("Value returned by 'any-getter' %s() not java.util.Map but %s", new Object[]{this.getter.getName(), value.getClass().getName()});
            provider.reportBadDefinition(this.property.getType(), msg);
            throw null;
        } else if (this.mapSerializer != null) {
            this.mapSerializer.serializeEntries((Map) value, gen, provider);
        } else {
            this.valueSerializer.serialize(gen, provider, value);
        }
    }
}
