/*
 * Maps a file name to a Jena RDF syntax name from its extension; guessLanguage relies on
 * getFileExtension and falls back to RDF/XML for any unknown or missing extension, and the shared
 * charset defaults to UTF-8.
 */
package com.oplus.sdp.config;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * <p>通用的工具集，和 RDF Formats 有关<br>
 * </p>
 */
public final class FileFormats {

    public static Charset charset = StandardCharsets.UTF_8;

    
    /** 给定文件名，返回小写的扩展名；没有扩展名时返回空串
     *
     * @param fn 文件名
     * @return 扩展名
     */
    public static String getFileExtension(String fn) {
        int slash = fn.lastIndexOf('/') ;
        int bslash = fn.lastIndexOf('\\') ;
        int dot = fn.lastIndexOf('.') ;

        // Comparing the dot with both separators stops a dot in a directory name from counting:
        // "dir.v1/file" yields "", "a/b.TTL" yields "ttl", and "file." yields the empty string
        // after the dot.
        if ( dot > slash && dot > bslash )
            return fn.substring(dot+1).toLowerCase() ;
        return "" ;
    }

    /** 给定文件名，根据扩展名返回一个适合的 language，默认为 RDF/XML
    *
    * @param fn 文件名
    * @return language 名称
    */
    public static String guessLanguage(String fn) {
        String ext = getFileExtension(fn) ;
        if ( ext.equals("n3") )
            return "N3" ;
        else if ( ext.equals("nt") )
            return "N-TRIPLE" ;
        else if ( ext.equals("ttl") )
            return "TURTLE" ;
        else if ( ext.equals("rdf") )
        	return "RDF/XML" ;
        else if ( ext.equals("owl") )
        	return "RDF/XML" ;
        else
            return "RDF/XML" ;
    }
}
