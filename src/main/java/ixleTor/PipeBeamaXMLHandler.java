package ixleTor;

import appRunner.Testing;

import renvoTro.ArgumentNotSupported;
import renvoTro.AvailibleCommandsList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PipeBeamaXMLHandler extends DefaultHandler {
	
	private AvailibleCommandsList commandList;
	private XMLCommand actualCommand = null;
	private String actualDataString = null;
	public static final String COMMAND_PREFIX = "PB_";
	
	private static final int BASE = 0;			//Nothing happened so far
	private static final int COMMAND = 1;		//Command tag was opened [<PB_xxx>] but not closed.
	private static final int PARAMETER = 2;		//Parameter tag was opened.
	
	private int state = BASE;
	private String actualXMLTag;
	
	private String removePrefix(String data) {
		if (containsPrefix(data)) {
			return data.substring(COMMAND_PREFIX.length());
		} else return data;
	}
	
	private boolean containsPrefix(String data) {
		if (data.startsWith(COMMAND_PREFIX)) return true;
		return false;
	}
	
	public PipeBeamaXMLHandler(AvailibleCommandsList xmlCommands) {
		commandList = xmlCommands;
	}
	
	public void characters(char[] ch,int start,int length) throws SAXException {
		super.characters(ch,start,length);
		String data;
		if (ch == null) data = ""; else data = new String(ch,start,length);
		if (state > PARAMETER) {
			actualDataString += "<" + actualXMLTag + ">" + data + "</" + actualXMLTag + ">";
		} else actualDataString += data;
	}
	
	public void startElement(String uri,String localName,
            String qName,
            Attributes attributes)
     throws SAXException {
		super.startElement(uri, localName,qName,attributes);
		
		/*
		 * Test for whether this is a pipe command tag.
		 * We only parse commands which have the correct prefix and if we have no
		 * command instance yet...
		 */
		if ((actualCommand == null) && (containsPrefix(qName)) && (state==BASE)) {
			actualCommand = commandList.getCommandInstanceOf(removePrefix(qName));
		} else {
			if (state == COMMAND) {
				// This is the opening tag of command parameters
				actualDataString = "";
			}
		}
				
		state++;
		actualXMLTag = qName;		
    }
	
    public void endElement(String uri
            ,String localName
            ,String qName)
     throws SAXException {
    	super.endElement(uri, localName, qName);    	
    	/*
    	 * Test whether this is the correct closing tag.
    	 */
    	if ((containsPrefix(qName)) && (actualCommand != null) && (removePrefix(qName).equals(actualCommand.getName())) && (state == COMMAND)) { 
    		// This is the command's closing tag.
    	} else {
    		/*
    		 * Check if the levels are right:
    		 */
    		if (actualCommand != null) {
    			if (state == PARAMETER) {
    				if (actualDataString == null) {
    					actualDataString = "";
    				}
    				try {
						actualCommand.parseParameter(qName, actualDataString);
					} catch (ArgumentNotSupported e) {
						e.printStackTrace(Testing.pwout);
					}
    			}
    		}
    	}
    	state--;
    }
    
	public XMLCommand getParsedCommand() {
		return actualCommand;
	}
	

	
}
