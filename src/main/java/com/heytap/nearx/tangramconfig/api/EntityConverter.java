package com.heytap.nearx.tangramconfig.api;

import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.bean.CoreEntity;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converts a value of type F into type T and may throw IOException. Both nested factories check
 * that their arguments are non-null and then return null.
 */
public interface EntityConverter<F,T> {

    T convert(F  f) throws IOException;

    class Factory{

        public <T> EntityConverter<CoreEntity, T> entityConverter(
                Type type,
                Annotation[] annotations,
                TangramConfigCtrl retrofit){
            Intrinsics.checkNotNullParameter(type,"type");
            Intrinsics.checkNotNullParameter(annotations,"annotations");
            Intrinsics.checkNotNullParameter(retrofit,"retrofit");
            // The base class returns null for every valid argument, so a caller that uses it
            // directly gets no converter.
            return null;
        }

    }

    class ConverterFactory{

        public<In,Out> EntityConverter<In,Out> createConverter(
                TangramConfigCtrl retrofit,
                Type inType,
                Type outType){
            Intrinsics.checkNotNullParameter(retrofit,"retrofit");
            Intrinsics.checkNotNullParameter(inType,"inType");
            Intrinsics.checkNotNullParameter(outType,"outType");
            // As with entityConverter, any non-null arguments yield null here unless a subclass
            // supplies a converter.
            return null;
        }

    }
}
