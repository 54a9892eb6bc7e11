/*
 * Holds one StAX XMLInputFactory, created once in the static block with external entity support
 * switched off, and creates stream readers over byte or character input from it.
 */
package com.oplus.sdp.config;

import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.jena.atlas.logging.Log;

/**
 * XML 流读取器的工具；
 */
public final class XmlStreamReaders {

	/**
	 * 共享的 StAX 输入工厂，已关闭外部实体的支持。
	 */
	public static XMLInputFactory xmlInputFactory;

	static {
		SAXParserFactory.newInstance();
		xmlInputFactory = XMLInputFactory.newInstance();

		// If the factory implementation rejects the property, a warning is logged and the factory
		// is still used with its default entity handling.
		try {
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		} catch (IllegalArgumentException ex) {
			Log.warn(XmlStreamReaders.class, "Problem setting StAX property", ex);
		}
	}

	public static XMLStreamReader createStreamReader(InputStream in) throws XMLStreamException {
		return xmlInputFactory.createXMLStreamReader(in);
	}

	public static XMLStreamReader createStreamReader(Reader in) throws XMLStreamException {
		return xmlInputFactory.createXMLStreamReader(in);
	}

}
