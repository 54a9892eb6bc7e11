/*
 * Walks an expression held in the inherited expr array, within the inherited cursor, start, end
 * and length bounds. nextAccessorKind scans forward over one accessor: it records where the name
 * starts in tokenStart, records whether the accessor is null-safe, and classifies what follows.
 * readIdentifier then cuts the name out between tokenStart and cursor, so it only makes sense
 * after nextAccessorKind. findPropertyStart and resolveReference scan backwards from the end
 * instead. The first finds the last top-level accessor. The second tries to load the text as a
 * class, or as a class plus a public field or method, and restores the cursor when an exception
 * escapes.
 */
package com.oplus.sdp.expr;

import com.oplus.sdp.exprconfig.ParserConfig;
import com.oplus.sdp.exprconfig.ParserOptions;
import com.oplus.sdp.exprcore.BaseParser;
import com.oplus.sdp.exprutil.ParseUtil;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;

import org.mvel2.CompileException;

/**
 * Scans the property, method and collection accessors of an expression and resolves static references
 * (classes, static fields and static methods).
 */
public class ExpressionParser extends BaseParser {
    
    /**
     * Set to true by findPropertyStart when the accessor it finds opens with a bracket or brace;
     * only ever set to true here.
     */
    public boolean inCollection = false;
    
    /**
     * Cleared at the start of each nextAccessorKind call and set when a '?' marks the accessor as
     * null-safe, so it describes only the latest accessor.
     */
    public boolean nullSafe = false;
    
    public Class targetClass = null;
    
    /**
     * Index in expr where the current accessor's name begins; nextAccessorKind sets it and
     * readIdentifier trims it in place.
     */
    public int tokenStart;
    
    public ExpressionParser() {
        super();
    }
    
    public ExpressionParser(ParserConfig configuration) {
        super(configuration);
    }
    
    /**
     * Returns the current token, from its start up to the cursor, with surrounding whitespace trimmed.
     *
     * @return String representation of the current token.
     */
    public final String readIdentifier() {
        // The trimmed start is written back to the field. The end is the cursor trimmed back,
        // exclusive, so the string holds only the name.
        tokenStart = trimStart(tokenStart);
        return new String(expr, tokenStart, trimEnd(cursor) - tokenStart);
    }
    
    /**
     * Scans backwards for the dot or opening bracket that starts the last accessor.
     *
     * @return its position, or -1 if there is none
     */
    public final int findPropertyStart() {
        // Counts closing brackets seen while scanning right to left, so dots and brackets nested
        // inside them are passed over. Example: in 'a.b[c.d]' the ']' at index 7 raises depth to
        // 1, the dot at 5 is skipped, and the '[' at 3 brings depth back to 0, so 3 is returned.
        int depth = 0;
        int pos;
        // The scan stops before reaching start, so the character at start is never examined and a
        // leading dot or bracket is never returned.
        for (pos = start + length - 1; pos != start; pos--) {
            switch (expr[pos]) {
                case '}':
                case ']':
                    depth++;
                    break;
                case '{':
                case '[':
                    // Depth must come back to exactly zero. An opening bracket met at depth zero
                    // drops depth to -1 and is passed over, and braces and square brackets are not
                    // told apart.
                    if (--depth == 0) {
                        inCollection = true;
                        return pos;
                    }
                    break;
                case '.':
                    if (depth == 0) {
                        return pos;
                    }
            }
        }
        // Returned when no top-level dot or bracket lies after start; with a one-character range
        // the loop body never runs.
        return -1;
    }
    
    /**
     * Moves to the next accessor.
     *
     * @return 0 for a property, 1 for a method call, 2 for a collection index, 3 for an inline map
     */
    public final int nextAccessorKind() {
        // Spaces are skipped first so tokenStart lands on the accessor's first real character, and
        // the null-safe flag is reset for this accessor.
        skipSpaces();
        nullSafe = false;
        switch (expr[tokenStart = cursor]) {
            case '{':
                // A brace counts as an inline map only directly after a dot; otherwise the switch
                // falls through to the identifier scan.
                if (expr[tokenStart - 1] == '.') {
                    return 3;
                }
                break;
            
            case '[':
                return 2;
            
            case '?':
                // null safe navigation operator
                if (start == cursor) {
                    // Only a '?' at the very start of the statement is taken as null-safe; cursor
                    // and tokenStart both step past it.
                    cursor = tokenStart += 1;
                    nullSafe = true;
                }
                break;
            case '.':
                // A statement one character long cannot hold a dot followed by a name, so it is
                // rejected.
                if (start + 1 == end) throw new CompileException("unexpected end of statement", expr, start);
                
                tokenStart = ++cursor;
                switch (expr[cursor]) {
                    case '{':
                        return 3;
                    case '?':
                        // null safe navigation operator
                        skipSpaces();
                        // For '.?' the name starts one past the '?'. Reaching end there leaves no
                        // name, so a CompileException is raised.
                        cursor = ++tokenStart;
                        if (tokenStart == end) {
                            throw new CompileException("unexpected end of statement", expr, start);
                        }
                        nullSafe = true;
                        fields = -1;
                        break;
                        
                    default:
                        // Whitespace after the dot is skipped so the name starts at its first
                        // visible character.
                        if (ParseUtil.isWhitespace(expr[cursor])) {
                            skipSpaces();
                            tokenStart = cursor;
                        }
                }
        }
        
        //noinspection StatementWithEmptyBody
        while (++cursor < end && ParseUtil.isIdentifierPart(expr[cursor])) ;
        
        // The loop above consumed identifier characters starting one past tokenStart. Spaces are
        // skipped so 'foo (x)' still reads as a call. Example: with the cursor on the 'f' of
        // 'foo(x)', the scan stops on '(' and 1 is returned.
        skipSpaces();
        
        // The character after the name picks the kind: '(' is a call and '[' is an index. Anything
        // else, or the end of the expression, is a plain property.
        if (cursor < end) {
            switch (expr[cursor]) {
                case '(':
                    return 1;
                case '[':
                    return 2;
                default:
                    return 0;
            }
        }
        else {
            return 0;
        }
    }
    
    /**
     * Moves cursor forward to the next ']' outside quoted strings. Returns false when it stops on
     * the bracket and true when it runs to end without finding one.
     */
    public final boolean skipToBracketEnd() {
        while (cursor < end) {
            switch (expr[cursor]) {
                case '\"':
                case '\'':
                    // A string literal is jumped over using the position captureStringLiteral
                    // returns, so a ']' inside quotes does not end the scan.
                    cursor = ParseUtil.captureStringLiteral(expr[cursor], cursor, end, expr);
            }
            
            if (expr[cursor] == ']')
                return false;
            
            cursor++;
        }
        return true;
    }
    
    /**
     * Scans right to left, keeping elementEnd as the exclusive end of the dotted name still to
     * try. At the first dot that is not directly before a call, it tries start..elementEnd as a
     * class name; failing that, it splits at that dot into a class and a member name. Example:
     * 'java.lang.Math.PI' is not itself a class, so 'java.lang.Math' is loaded and its field PI is
     * returned.
     */
    public final AnnotatedElement resolveReference() {
        // Saved so the catch at the end can put the cursor back.
        int savedCursor = cursor;
        try {
            int elementEnd = end;
            boolean afterCall = false;
            
            for (int i = elementEnd - 1; i > this.start; i--) {
                char c = expr[i];
                switch (c) {
                    case '"':
                    case '\'':
                        // skip back to the opening quote of the string literal
                        do {
                            i--;
                        } while (i > this.start && (expr[i] != c || expr[i - 1] == '\\'));
                        break;
                    
                    // An argument list is skipped back to its matching '(' by depth. afterCall
                    // then stops the dot before the method name from being read as a class
                    // boundary.
                    case ')':
                        int parenDepth = 1;
                        
                        for (i--; i > this.start && parenDepth != 0; i--) {
                            switch (expr[i]) {
                                case '(':
                                    parenDepth--;
                                    break;
                                case ')':
                                    parenDepth++;
                                    break;
                                case '\'':
                                case '"':
                                    for (char delim = expr[i]; i > this.start; i--) {
                                        if (expr[i] == delim || expr[i - 1] == '\\') {
                                            break;
                                        }
                                    }
                                    break;
                            }
                        }
                        
                        afterCall = true;
                        elementEnd = i++;
                        break;
                    
                    case '.':
                        // A dot reached with afterCall false ends the scan here, since every path
                        // below returns or throws.
                        if (!afterCall) {
                            ParserConfig ctx = this.parserConfig;
                            ClassLoader cl;
                            // The configured class loader is preferred; without a parser config
                            // the thread's context loader is used.
                            if (ctx != null) {
                                cl = ctx.getClassLoader();
                            }
                            else {
                                cl = Thread.currentThread().getContextClassLoader();
                            }
                            
                            // The cursor is left at the end of the name being resolved unless an
                            // exception escapes.
                            cursor = elementEnd;
                            String nextLeaf = new String(expr, this.start, elementEnd - this.start);
                            try {
                                // With stripClassSuffix on, a trailing '.class' (six characters)
                                // is cut, so 'java.lang.String.class' loads String.
                                if (ParserOptions.stripClassSuffix && nextLeaf.endsWith(".class")) {
                                    nextLeaf = nextLeaf.substring(0, nextLeaf.length() - 6);
                                }
                                
                                // Passing true makes Class.forName run the class's static
                                // initialisers if they have not yet run.
                                return Class.forName(nextLeaf, true, cl);
                            }
                            catch (ClassNotFoundException e) {
                                try {
                                    return ParseUtil.findClass(nextLeaf, cl, e);
                                }
                                catch (ClassNotFoundException e2) {
                                    // resolve the last part as a static field or method of the class before it
                                    String candidateClass = new String(expr, this.start, i - this.start);
                                    Class<?> cls;
                                    
                                    Object[] pTest = ParseUtil.OBJECT_ARRAY;
                                    
                                    try {
                                        cls = cl.loadClass(candidateClass);
                                    }
                                    catch (ClassNotFoundException cnfe) {
                                        // If this fallback lookup also fails, its exception
                                        // reaches the outer catch, which restores the cursor and
                                        // yields null.
                                        cls = ParseUtil.findClass(candidateClass, cl, cnfe);
                                    }
                                    
                                    // The member name runs from after this dot to end, not to
                                    // elementEnd.
                                    String candidateField = new String(expr, i + 1, this.end - i - 1);
                                    try {
                                        return cls.getField(candidateField);
                                    }
                                    catch (NoSuchFieldException nfe) {
                                        // getField finds only public fields. Failing that, the
                                        // first public method with that name is returned.
                                        // Overloads are not told apart, and getMethods gives no
                                        // fixed order.
                                        Method[] methods = cls.getMethods();
                                        for (Method mth : methods) {
                                            if (candidateField.equals(mth.getName())) {
                                                return mth;
                                            }
                                        }
                                        return null;
                                    }
                                }
                            }
                        }
                        
                        // Reached only when this dot directly precedes a call. The boundary moves
                        // to this dot and the flag clears, so the next dot to the left is tried.
                        elementEnd = i;
                        afterCall = false;
                        break;
                    
                    // A closing brace skips back over its block by depth without changing
                    // elementEnd or afterCall.
                    case '}':
                        int braceDepth = 1;
                        
                        for (i--; i > this.start && braceDepth != 0; i--) {
                            switch (expr[i]) {
                                case '{':
                                    braceDepth--;
                                    break;
                                case '}':
                                    braceDepth++;
                                    break;
                                case '\'':
                                case '"':
                                    for (char delim = expr[i]; i > this.start; i--) {
                                        if (expr[i] == delim || expr[i - 1] == '\\') {
                                            break;
                                        }
                                    }
                                    break;
                            }
                        }
                        
                        break;
                    
                    default:
                }
            }
        }
        catch (Exception e) {
            // Any exception, such as a failed class lookup, restores the cursor and falls through
            // to null.
            cursor = savedCursor;
        }
        return null;
    }
    
    /**
     * Advances cursor past whitespace, stopping at the first other character or at length; this
     * scan is bounded by length rather than end.
     */
    public final void skipWhitespace() {
        if (cursor < length) {
            while (ParseUtil.isWhitespace(expr[cursor]) && ++cursor != length)
                ;
        }
    }
}
