/*
 * Declares a factory for value accessors that read the property, indexed, method and function
 * parts of an expression held as a char array. Each factory method is given the parser config, a
 * context object, a this-reference and a variable tree. The factory also exposes a parser context,
 * a root type and an init hook.
 */
package com.oplus.sdp.expr;

import com.oplus.sdp.exprconfig.ParserConfig;
import com.oplus.sdp.exprcore.ValueAccessor;
import com.oplus.sdp.registry4.ValueTree;

public interface AccessorFactory {
    Object getParserContext();
    
    ValueAccessor createPropertyAccessor(ParserConfig pCtx, char[] expression, int start, int fields, Object ctx, Object thisRef, ValueTree vars, boolean optimize, Class compileTimeRoot);
    
    ValueAccessor createIndexedAccessor(int refStart, int nestedType, Object ctx, Object thisRef, ParserConfig pCtx, ValueTree vars, char[] expr);
    
    Class getRootType();
    
    ValueAccessor createMethodAccessor(ParserConfig pCtx, Object ctx, Class returnType, char[] expr, int nestedMethod, int nestedType, Object thisRef, Object ctx1,
        ValueTree vars);
    
    ValueAccessor createFunctionAccessor(ParserConfig pCtx, char[] expr, int nestedFunction, int nestedType, Object ctx, Object thisRef, ValueTree vars, Object event,
        Class compileTimeRoot);
    
    void init();
}
