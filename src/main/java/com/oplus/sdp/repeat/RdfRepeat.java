/*
 * Models an empty Thrift struct named RDF_REPEAT that carries no fields, so every instance is
 * interchangeable with every other. read and write hand off to getScheme, which picks the standard
 * scheme or the tuple scheme from the protocol's own scheme class and builds a new scheme object
 * on each call. The standard scheme writes only a stop marker and skips whatever fields it meets
 * when reading, while the tuple scheme reads and writes nothing. Java serialization goes through
 * the same path over a compact protocol, and the static metadata map registered with FieldMetaData
 * is empty.
 */
package com.oplus.sdp.repeat;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TException;

import org.apache.thrift.TBase;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * RDF_REPEAT 结构，不含字段
 */
public final class RdfRepeat implements TBase,
        Serializable, Cloneable, Comparable {

    /**
     * An RdfRepeat holds no state, so comparing two of them yields 0 by either return, and an
     * argument of any other type fails the cast with ClassCastException.
     */
    @Override
    public int compareTo(Object other) {
        // 比较类名
        if (!RdfRepeat.class.equals(((RdfRepeat) other).getClass())) {
            return RdfRepeat.class.getName().compareTo(RdfRepeat.class.getName());
        }
        return 0;
    }

    @Override
    public boolean equals(Object thatObj) {
        // 空引用检查
        if (thatObj == null) {
            return false;
        }
        // 类型检查
        if (thatObj instanceof RdfRepeat) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats all instances as
        // equal.
        int hashCode = 1;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(
                "RDF_REPEAT(");
        // With no fields the result is always RDF_REPEAT().
        sb.append(")");
        return sb.toString();
    }

    public enum Fields implements TFieldIdEnum {
        /**
         * The enum declares no constants, so EnumSet.allOf is empty, the loop below never runs and
         * byName stays empty.
         */
        ;

        // 按名称映射字段
        public static final HashMap<String, Fields> byName = new HashMap<>();
        // 字段初始化
        static {
            // 填充字段映射表，字段不带名称，以空键登记
            for (Fields field : EnumSet.allOf(Fields.class)) {
                byName.put(null, field);
            }
        }

        @Override
        public short getThriftFieldId() {
            return 0;
        }

        @Override
        public String getFieldName() {
            return null;
        }
    }

    public static final class StandardSchemeFactory implements SchemeFactory {
        @Override
        public IScheme getScheme() {
            return new RdfRepeatStandardScheme();
        }
    }

    public static final class RdfRepeatStandardScheme extends StandardScheme {

        @Override
        public void read(TProtocol proto, TBase struct) throws TException {
            proto.readStructBegin();
            // 跳过所有字段，直到遇到结束标记
            while (true) {
                byte fieldType = proto.readFieldBegin().type;
                // Type 0 is the Thrift stop marker that ends a struct. Every other field,
                // including ones a newer schema might add, is skipped by its wire type so the
                // stream stays aligned.
                if (fieldType == 0) {
                    proto.readStructEnd();
                    return;
                }
                TProtocolUtil.skip(proto, fieldType);
            }
        }

        @Override
        public void write(TProtocol proto, TBase struct) throws TException {
            // The encoded form is just struct begin, one stop marker and struct end, which the
            // read loop above consumes on its first pass.
            proto.writeStructBegin(STRUCT_DESC);
            // 写入字段结束标记
            proto.writeFieldStop();
            proto.writeStructEnd();
        }
    }

    public static final class TupleSchemeFactory implements SchemeFactory {
        @Override
        public IScheme getScheme() {
            return new RdfRepeatTupleScheme();
        }
    }

    public static final class RdfRepeatTupleScheme extends TupleScheme {

        @Override
        public void read(TProtocol proto, TBase struct) throws TException {
            // The tuple encoding of this struct is empty, so nothing is read; the cast fails with
            // ClassCastException only when the protocol is not a TTupleProtocol.
            TTupleProtocol iprot = (TTupleProtocol) proto;
        }

        @Override
        public void write(TProtocol proto, TBase struct) throws TException {
            // Nothing is written, matching the empty tuple read above.
            TTupleProtocol oprot = (TTupleProtocol) proto;
        }
    }

    public static final TStruct STRUCT_DESC;
    static {
        STRUCT_DESC = new TStruct("RDF_REPEAT");
    }

    public static final StandardSchemeFactory standardSchemeFactory = new StandardSchemeFactory();
    public static final TupleSchemeFactory tupleSchemeFactory = new TupleSchemeFactory();

    /**
     * Has no entries because Fields has no constants; the unmodifiable wrapper stops callers from
     * adding any, and the static block registers it with FieldMetaData under RdfRepeat.
     */
    public static final Map<Fields, FieldMetaData> metaDataMap;
    static {
        // 获取空映射
        Map<Fields, FieldMetaData> tmp =
                new EnumMap<>(Fields.class);
        // 设置空映射
        metaDataMap = Collections.unmodifiableMap(tmp);
        // 注册映射
        FieldMetaData.addStructMetaDataMap(RdfRepeat.class, metaDataMap);
    }

    /** There are no fields, so no id names one. */
    @Override
    public TFieldIdEnum fieldForId(int fieldId) {
        return null;
    }

    @Override
    public boolean isSet(TFieldIdEnum field) {
        // A non-null argument cannot be a Fields constant since none exist, so every call throws:
        // IllegalArgumentException for null, IllegalStateException otherwise.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        throw new IllegalStateException();
    }

    @Override
    public Object getFieldValue(TFieldIdEnum field) {
        // Always throws, as there is no field whose value could be returned.
        throw new IllegalStateException();
    }

    /**
     * Ignores its arguments because there is nothing to store.
     */
    @Override
    public void setFieldValue(TFieldIdEnum field, Object value) {
    }

    @Override
    public RdfRepeat deepCopy() {
        // A fresh instance is a full copy because there is no state to carry over.
        return new RdfRepeat();
    }

    /**
     * Nothing to reset, so clear leaves the object as it was.
     */
    @Override
    public void clear() {
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        getScheme(iprot).read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        getScheme(oprot).write(oprot, this);
    }

    @SuppressWarnings("unchecked")
    public static <S extends IScheme> S getScheme(TProtocol proto) {
        // Only a protocol whose scheme is StandardScheme gets the standard scheme; every other
        // protocol, such as TTupleProtocol, falls to the tuple scheme.
        if (StandardScheme.class.equals(proto.getScheme())) {
            return (S) standardSchemeFactory.getScheme();
        } else {
            return (S) tupleSchemeFactory.getScheme();
        }
    }

    /**
     * 自定义序列化
     * @param out 序列化输出流
     * @throws IOException 输出异常
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // 获取协议
            TProtocol oprot = new org.apache.thrift.protocol.TCompactProtocol(
                    new TIOStreamTransport(out));
            getScheme(oprot).write(oprot, this);
        } catch (TException te) {
            // Thrift failures are wrapped because writeObject may only throw IOException.
            throw new IOException(te);
        }
    }

    /**
     * 自定义反序列化
     * @param in 反序列化输入流
     * @throws IOException 输入异常
     * @throws ClassNotFoundException 类加载异常
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // 调用读取方法
            TProtocol iprot = new org.apache.thrift.protocol.TCompactProtocol(
                    new TIOStreamTransport(in));
            // The standard scheme consumes the struct up to its stop marker, leaving nothing to
            // assign on this instance.
            getScheme(iprot).read(iprot, this);
        } catch (TException te) {
            throw new IOException(te);
        }
    }

}
