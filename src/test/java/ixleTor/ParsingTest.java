/*
 * Checks PBXMLReader and the SAX handler, both built on the PipeCommandList singleton. The reader
 * returns a filled command only for a known PB_ tag, and null for other prefixes, unknown commands
 * and malformed text. Both keep markup nested inside the user element as literal text.
 */
package ixleTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import galneVik.PipeCommandList;
import galneVik.PipeConnect;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class ParsingTest {
	private static final String CONNECT = "<PB_connect><user>u <b>x</b></user></PB_connect>";

	@Test
	public void readerFillsPBCommandsOnly() {
		PBXMLReader reader = new PBXMLReader(PipeCommandList.getInstance());
		assertEquals("u <b>x</b>", ((PipeConnect) reader.parseCommand(CONNECT)).getUserName());
		assertNull(reader.parseCommand("<XX_connect><user>u</user></XX_connect>"));
		assertNull(reader.parseCommand("<PB_unknown><user>u</user></PB_unknown>"));
		// a first tag shorter than the prefix, an unclosed tag and a truncated message
		assertNull(reader.parseCommand("<b>x</b>"));
		assertNull(reader.parseCommand("<PB_connect"));
		assertNull(reader.parseCommand("<PB_connect><user>t"));
	}

	@Test
	public void saxHandlerFillsCommand() throws Exception {
		PipeBeamaXMLHandler handler = new PipeBeamaXMLHandler(PipeCommandList.getInstance());
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(CONNECT)), handler);
		assertEquals("u <b>x</b>", ((PipeConnect) handler.getParsedCommand()).getUserName());
	}
}
