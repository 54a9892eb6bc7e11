/*
 * Resolves serializers for map keys, for values and for polymorphic type info from annotations,
 * configuration and built-in tables. createContextual picks a key serializer in this precedence: a
 * key-serializer annotation, the caller's default, a standard serializer chosen by raw class, an
 * as-key or value-accessor property resolved recursively, enum handling, and finally a generic
 * default. findSerializerByAnnotations and findSerializerFromAnnotation build value serializers
 * from annotations and accessors. findTypeSerializer builds a TypeSerializer from a resolver
 * builder and the collected subtypes. The static tables map class names to ready serializer
 * instances or to serializer classes.
 */
package com.oplus.sdp.serializer;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.oplus.sdp.annotation.JsonInclude;
import com.oplus.sdp.config.FactoryConfig;
import com.oplus.sdp.config.MapperConfig;
import com.oplus.sdp.introspection.Annotated;
import com.oplus.sdp.introspection.AnnotatedClass;
import com.oplus.sdp.introspection.AnnotatedMember;
import com.oplus.sdp.introspection.BeanDescription;
import com.oplus.sdp.introspection.PropertyCollector;
import com.oplus.sdp.mapping.AnnotationIntrospector;
import com.oplus.sdp.mapping.JavaType;
import com.oplus.sdp.mapping.MapperFeature;
import com.oplus.sdp.mapping.SelfSerializable;
import com.oplus.sdp.mapping.SerializationConfig;
import com.oplus.sdp.mapping.SerializationContext;
import com.oplus.sdp.mapping.ValueSerializer;
import com.oplus.sdp.mapping.annotation.JsonSerialize;
import com.oplus.sdp.standard.AtomicBooleanSerializer;
import com.oplus.sdp.standard.AtomicIntegerSerializer;
import com.oplus.sdp.standard.AtomicLongSerializer;
import com.oplus.sdp.standard.BooleanSerializer;
import com.oplus.sdp.standard.ByteSerializer;
import com.oplus.sdp.standard.CalendarSerializer;
import com.oplus.sdp.standard.ClassSerializer;
import com.oplus.sdp.standard.ConvertingSerializer;
import com.oplus.sdp.standard.DateSerializer;
import com.oplus.sdp.standard.DoubleSerializer;
import com.oplus.sdp.standard.FileSerializer;
import com.oplus.sdp.standard.FloatSerializer;
import com.oplus.sdp.standard.IntegerSerializer;
import com.oplus.sdp.standard.KeySerializers;
import com.oplus.sdp.standard.LongSerializer;
import com.oplus.sdp.standard.NullSerializer;
import com.oplus.sdp.standard.NumberSerializer;
import com.oplus.sdp.standard.SerializableSerializer;
import com.oplus.sdp.standard.ShortSerializer;
import com.oplus.sdp.standard.StdSerializer;
import com.oplus.sdp.standard.StringSerializer;
import com.oplus.sdp.standard.ToStringSerializer;
import com.oplus.sdp.standard.TokenBufferSerializer;
import com.oplus.sdp.standard.UuidSerializer;
import com.oplus.sdp.standard.ValueAccessorSerializer;
import com.oplus.sdp.subtypes.StdSubtypeResolver;
import com.oplus.sdp.typing.NamedType;
import com.oplus.sdp.typing.TypeResolverBuilder;
import com.oplus.sdp.typing.TypeSerializer;
import com.oplus.sdp.util.ClassUtil;
import com.oplus.sdp.util.Converter;
import com.oplus.sdp.util.EnumValues;
import com.oplus.sdp.util.TokenBuffer;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Member;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public abstract class BasicSerializerFactory extends SerializerFactory implements Serializable {
    /**
     * Maps a class name to a ready serializer instance. It is filled once in the static
     * initializer and shared by all factories. Keys come from Class.getName(), so a primitive and
     * its wrapper have separate entries.
     */
    public static final HashMap<String, ValueSerializer<?>> _concrete = new HashMap<>();
    /**
     * Maps a class name to a serializer class for types registered by class rather than by
     * instance, e.g. AtomicLong, File, Class and TokenBuffer.
     */
    public static final HashMap<String, Class<? extends ValueSerializer<?>>> _concreteLazy = new HashMap<>();
    public final FactoryConfig serializerCache = new FactoryConfig();

    @Override
    public final ValueSerializer createContextual(JavaType keyType, ValueSerializer defaultKeySerializer, SerializationContext provider) throws JsonMappingException {
        ValueSerializer result;
        SerializationConfig config = provider.config;
        BeanDescription introspect = config.introspect(keyType);
        FactoryConfig cache = this.serializerCache;
        cache.getClass();
        AnnotatedClass primaryMember = introspect.classInfo;
        // The key-serializer annotation is looked up on the key type's own class and takes
        // precedence over defaultKeySerializer.
        Object serDef = provider.getAnnotationIntrospector().findKeySerializer(primaryMember);
        ValueSerializer fromAnnotation = serDef != null ? provider.serializerInstance(primaryMember, serDef) : null;
        if (fromAnnotation != null) {
            result = fromAnnotation;
        } else if (defaultKeySerializer != null) {
            result = defaultKeySerializer;
        } else {
            // Reached only with defaultKeySerializer null, which also holds for the recursive call
            // below.
            Class rawType2 = keyType.rawClass;
            ValueSerializer standardSer = KeySerializers.STRING_SERIALIZER;
            // An unknown or Object key type gets KeySerializers.Dynamic instead of a
            // class-specific serializer.
            if (rawType2 == null || rawType2 == Object.class) {
                standardSer = new KeySerializers.Dynamic();
            } else if (rawType2 == String.class) {
                standardSer = KeySerializers.STRING_SERIALIZER;
            } else {
                // Primitives are mapped to their wrappers so that they share the wrapper branches;
                // e.g. long.class becomes Long.class and gets code 6.
                if (rawType2.isPrimitive()) {
                    rawType2 = ClassUtil.wrapperType(rawType2);
                }
                // Order matters here. Integer and Long are tested before the general Number test,
                // so they get their own codes instead of code 8, which other numbers, UUID and the
                // final fallback share.
                if (rawType2 == Integer.class) {
                    standardSer = new KeySerializers.Default(5, rawType2);
                } else if (rawType2 == Long.class) {
                    standardSer = new KeySerializers.Default(6, rawType2);
                } else if (rawType2.isPrimitive() || Number.class.isAssignableFrom(rawType2)) {
                    standardSer = new KeySerializers.Default(8, rawType2);
                } else if (rawType2 == Class.class) {
                    standardSer = new KeySerializers.Default(3, rawType2);
                } else if (Date.class.isAssignableFrom(rawType2)) {
                    standardSer = new KeySerializers.Default(1, rawType2);
                } else if (Calendar.class.isAssignableFrom(rawType2)) {
                    standardSer = new KeySerializers.Default(2, rawType2);
                } else if (rawType2 == UUID.class) {
                    standardSer = new KeySerializers.Default(8, rawType2);
                } else if (rawType2 == byte[].class) {
                    standardSer = new KeySerializers.Default(7, rawType2);
                } else {
                    // null marks a type with no standard key serializer, which sends it on to
                    // property and enum handling below.
                    standardSer = null;
                }
            }
            if (standardSer != null) {
                result = standardSer;
            } else {
                AnnotatedMember prop = null;
                PropertyCollector collector = introspect.propertyCollector;
                if (collector != null) {
                    // Properties are collected lazily: collectAll runs once, and after that the
                    // collected flag skips it.
                    if (!collector.collected) {
                        collector.collectAll();
                    }
                    LinkedList<AnnotatedMember> asKeys = collector.asKeyProperties;
                    if (asKeys != null) {
                        // More than one as-key property is reported as a definition problem;
                        // exactly one is used as the key accessor.
                        if (asKeys.size() > 1) {
                            collector.reportProblem("Multiple 'as-key' properties defined (%s vs %s)", collector.asKeyProperties.get(0), collector.asKeyProperties.get(1));
                            throw null;
                        }
                        prop = collector.asKeyProperties.get(0);
                    }
                }
                // Without an as-key property, the class's value accessor is tried as the source of
                // the key.
                if (prop == null) {
                    prop = introspect.findValueAccessor();
                }
                if (prop != null) {
                    // The accessor's own type is resolved recursively with the same precedence;
                    // e.g. an accessor returning String ends in STRING_SERIALIZER, wrapped by
                    // ValueAccessorSerializer.
                    ValueSerializer ser = createContextual(prop.getType(), defaultKeySerializer, provider);
                    // When the config allows overriding access modifiers, the accessor member is
                    // passed to checkAndFixAccess together with whether
                    // OVERRIDE_PUBLIC_ACCESS_MODIFIERS is enabled.
                    if (config.canOverrideAccessModifiers()) {
                        ClassUtil.checkAndFixAccess(prop.getMember(), config.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
                    }
                    result = new ValueAccessorSerializer(prop, null, ser);
                } else {
                    Class rawType3 = keyType.rawClass;
                    if (rawType3 != null) {
                        // The bare Enum class has no constants of its own, so it gets a Dynamic
                        // serializer. Concrete enum types get an EnumKeySerializer built from
                        // their EnumValues.
                        if (rawType3 == Enum.class) {
                            result = new KeySerializers.Dynamic();
                            cache.getClass();
                            return result;
                        } else if (ClassUtil.isEnumType(rawType3)) {
                            EnumValues lookupEnumValues = EnumValues.construct(config, rawType3);
                            result = new KeySerializers.EnumKeySerializer(rawType3, lookupEnumValues);
                            cache.getClass();
                            return result;
                        }
                    }
                    // Any remaining class gets the generic Default serializer with code 8.
                    result = new KeySerializers.Default(8, rawType3);
                }
            }
        }
        cache.getClass();
        return result;
    }

    @Override
    public final TypeSerializer findTypeSerializer(SerializationConfig config, JavaType baseType) {
        ArrayList collection;
        AnnotatedClass ac = config.introspectClassAnnotations(baseType.rawClass).classInfo;
        TypeResolverBuilder typeInfoBuilder = config.getAnnotationIntrospector().findTypeResolver(baseType, config, ac);
        // With no annotated builder, the config's default builder is used and no subtype list is
        // passed.
        if (typeInfoBuilder == null) {
            typeInfoBuilder = config.baseSettings.typeResolverBuilder;
            collection = null;
        } else {
            ((StdSubtypeResolver) config.subtypeResolver).getClass();
            AnnotationIntrospector ai = config.getAnnotationIntrospector();
            // Subtypes for the annotated class are gathered into a map and then passed on as a
            // list in HashMap iteration order.
            HashMap subtypes = new HashMap<>();
            StdSubtypeResolver.collectAndResolve(ac, new NamedType(ac.rawType, null), config, ai, subtypes);
            collection = new ArrayList<>(subtypes.values());
        }
        if (typeInfoBuilder == null) {
            return null;
        }
        return typeInfoBuilder.buildTypeSerializer(config, baseType, collection);
    }

    /**
     * Starts from the config's default inclusion and combines it with the class annotation through
     * withOverrides. If there is no default, the annotation value is used alone; the result is
     * null when neither exists.
     */
    public static JsonInclude.Value findInclusion(SerializationContext provider, BeanDescription beanDesc, JavaType type, Class view) throws JsonMappingException {
        MapperConfig config = provider.config;
        JsonInclude.Value result = config.configOverrides.defaultInclusion;
        AnnotationIntrospector intr = beanDesc.annotationIntrospector;
        if (intr != null) {
            JsonInclude.Value inclFromAnnotation = intr.findInclusion(beanDesc.classInfo);
            if (inclFromAnnotation != null) {
                result = result != null ? result.withOverrides(inclFromAnnotation) : inclFromAnnotation;
            }
        }
        config.findConfigOverride(view).getClass();
        config.findConfigOverride(type.rawClass).getClass();
        return result;
    }

    /**
     * Builds a value serializer from the type's class. SelfSerializable types use the shared
     * SerializableSerializer, and classes with a value accessor are serialized through that
     * accessor. null means neither applies.
     */
    public final StdSerializer findSerializerByAnnotations(SerializationContext prov, JavaType type, BeanDescription beanDesc) throws JsonMappingException {
        if (SelfSerializable.class.isAssignableFrom(type.rawClass)) {
            return SerializableSerializer.INSTANCE;
        }
        AnnotatedMember property = beanDesc.findValueAccessor();
        if (property != null) {
            if (prov.config.canOverrideAccessModifiers()) {
                Member m = property.getMember();
                MapperFeature overrideFlag = MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS;
                boolean canOverride = prov.config.isEnabled(overrideFlag);
                ClassUtil.checkAndFixAccess(m, canOverride);
            }
            JavaType propertyType = property.getType();
            // For the accessed value, an annotation on the accessor comes first, then the handler
            // attached to the property type, which may be null.
            ValueSerializer ser = findSerializerFromAnnotation(prov, property);
            if (ser == null) {
                ser = (ValueSerializer) propertyType.valueHandler;
            }
            // Type info likewise prefers the handler on the property type and falls back to
            // findTypeSerializer.
            TypeSerializer typeSer = (TypeSerializer) propertyType.typeHandler;
            if (typeSer == null) {
                typeSer = findTypeSerializer(prov.config, propertyType);
            }
            return new ValueAccessorSerializer(property, typeSer, ser);
        }
        return null;
    }

    /**
     * Returns the annotated serializer, wrapped in ConvertingSerializer when a serialization
     * converter is also annotated. A converter without a serializer annotation yields null,
     * because the converter is only looked up after a serializer is found.
     */
    public static ValueSerializer findSerializerFromAnnotation(SerializationContext prov, Annotated annotated) throws JsonMappingException {
        Converter cvt;
        Object serDef = prov.getAnnotationIntrospector().findSerializer(annotated);
        if (serDef == null) {
            return null;
        }
        ValueSerializer<Object> ser = prov.serializerInstance(annotated, serDef);
        Object convDef = prov.getAnnotationIntrospector().findSerializationConverter(annotated);
        if (convDef != null) {
            cvt = prov.converterInstance(convDef);
        } else {
            cvt = null;
        }
        if (cvt != null) {
            prov.getTypeFactory();
            JavaType delegateType = cvt.getOutputType();
            // The wrapper receives the converter, the converter's output type and the annotated
            // serializer as its delegate.
            ser = new ConvertingSerializer(cvt, delegateType, ser);
        }
        return ser;
    }

    /**
     * A class-level typing annotation of STATIC yields true, and any other explicit value yields
     * false even with USE_STATIC_TYPING enabled. A missing or DEFAULT_TYPING annotation defers to
     * that feature.
     */
    public static boolean useStaticTyping(SerializationConfig config, BeanDescription beanDesc) {
        JsonSerialize.Typing useStatic = config.getAnnotationIntrospector().findSerializationTyping(beanDesc.classInfo);
        if (useStatic == null || useStatic == JsonSerialize.Typing.DEFAULT_TYPING) {
            return config.isEnabled(MapperFeature.USE_STATIC_TYPING);
        }
        return useStatic == JsonSerialize.Typing.STATIC;
    }

    static {
        // Runs once at class load. Entries are keyed by Class.getName(), so Integer.TYPE is stored
        // under "int" and Integer.class under "java.lang.Integer".
        HashMap<String, Class<? extends ValueSerializer<?>>> concreteLazy = _concreteLazy;
        HashMap<String, ValueSerializer<?>> concrete = _concrete;
        concrete.put(String.class.getName(), new StringSerializer());
        // One ToStringSerializer instance serves StringBuffer, StringBuilder and both char forms.
        ToStringSerializer sls = ToStringSerializer.INSTANCE;
        concrete.put(StringBuffer.class.getName(), sls);
        concrete.put(StringBuilder.class.getName(), sls);
        concrete.put(Character.class.getName(), sls);
        concrete.put(Character.TYPE.getName(), sls);
        concrete.put(Integer.class.getName(), new IntegerSerializer(Integer.class));
        concrete.put(Integer.TYPE.getName(), new IntegerSerializer(Integer.TYPE));
        concrete.put(Long.class.getName(), new LongSerializer(Long.class));
        concrete.put(Long.TYPE.getName(), new LongSerializer(Long.TYPE));
        concrete.put(Byte.class.getName(), ByteSerializer.INSTANCE);
        concrete.put(Byte.TYPE.getName(), ByteSerializer.INSTANCE);
        concrete.put(Short.class.getName(), ShortSerializer.INSTANCE);
        concrete.put(Short.TYPE.getName(), ShortSerializer.INSTANCE);
        concrete.put(Double.class.getName(), new DoubleSerializer(Double.class));
        concrete.put(Double.TYPE.getName(), new DoubleSerializer(Double.TYPE));
        concrete.put(Float.class.getName(), FloatSerializer.INSTANCE);
        concrete.put(Float.TYPE.getName(), FloatSerializer.INSTANCE);
        // Primitive boolean and the Boolean wrapper get separate instances, built with true and
        // false respectively.
        concrete.put(Boolean.TYPE.getName(), new BooleanSerializer(true));
        concrete.put(Boolean.class.getName(), new BooleanSerializer(false));
        concrete.put(BigInteger.class.getName(), new NumberSerializer(BigInteger.class));
        concrete.put(BigDecimal.class.getName(), new NumberSerializer(BigDecimal.class));
        concrete.put(Calendar.class.getName(), CalendarSerializer.INSTANCE);
        concrete.put(Date.class.getName(), DateSerializer.INSTANCE);
        // Serializer instances go to the concrete map, serializer classes to the lazy one.
        HashMap<Class<?>, Object> others = new HashMap<>();
        others.put(URL.class, new ToStringSerializer(URL.class));
        others.put(URI.class, new ToStringSerializer(URI.class));
        others.put(Currency.class, new ToStringSerializer(Currency.class));
        others.put(UUID.class, new UuidSerializer(null));
        others.put(Pattern.class, new ToStringSerializer(Pattern.class));
        others.put(Locale.class, new ToStringSerializer(Locale.class));
        others.put(AtomicBoolean.class, AtomicBooleanSerializer.class);
        others.put(AtomicInteger.class, AtomicIntegerSerializer.class);
        others.put(AtomicLong.class, AtomicLongSerializer.class);
        others.put(File.class, FileSerializer.class);
        others.put(Class.class, ClassSerializer.class);
        // Void.class and primitive void share one NullSerializer instance, so both end up in
        // _concrete.
        NullSerializer nullSerializer = NullSerializer.INSTANCE;
        others.put(Void.class, nullSerializer);
        others.put(Void.TYPE, nullSerializer);
        for (Map.Entry<Class<?>, Object> en : others.entrySet()) {
            Object value = en.getValue();
            if (value instanceof ValueSerializer) {
                concrete.put(((Class) en.getKey()).getName(), (ValueSerializer) value);
            } else {
                concreteLazy.put(((Class) en.getKey()).getName(), (Class) value);
            }
        }
        // TokenBuffer is added to the lazy table directly, outside the loop over others.
        concreteLazy.put(TokenBuffer.class.getName(), TokenBufferSerializer.class);
    }
}
