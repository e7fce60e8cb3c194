package ixleTor;

import appRunner.Testing;

import renvoTro.ArgumentNotSupported;
import renvoTro.AvailibleCommandsList;

public class PBXMLReader {
	
	private AvailibleCommandsList acl;
	public static final String COMMAND_PREFIX = "PB_";
	private XMLCommand parsedCommand;
	
	public PBXMLReader(AvailibleCommandsList commandList) {
		acl = commandList;
	}
	
	/**
	 * 
	 * <TAG>Daten</TAG>
	 * Herausholen TAG und Daten
	 * 
	 * Wenn TAG mit PB_ beginnt, entsprechendes Command finden und Objekt erzeugen, sonst null.
	 * Wenn kein Command, return null.
	 *  
	 * Die Daten werden anschliessend Tag fuer Tag als Parameter an das Command uebergeben.
	 * 
	 * @param command The commands text [if any].
	 * @return null if no command is parsed [else the parsed command].
	 * 
	 */
    public XMLCommand parseCommand(String command) {
    	parsedCommand = null;
    	int firstTagIndex = indexOfFirstTag(command);
    	if (firstTagIndex == -1) return null; 
    	command = command.substring(firstTagIndex);
    	String commandName = extractXMLTagText(command);
    	if (isPBCommand(commandName)) {
    		commandName = removePBPrefix(commandName);
    		parsedCommand = acl.getCommandInstanceOf(commandName);
    		if (parsedCommand==null) return null;
    		command = extractDataOfTag(command);
    		if (command == null) return null;
    		parseParameter(command);
    		return parsedCommand;
    	}
    	return null;
	}
    
	private void parseParameter(String text) {
		if (parsedCommand.getArgumentNames().length == 0 ) return;
		
		String scannedText = text;
		
		while (scannedText.length() > 0) {
			//1. Scan for next tag:
			int i = indexOfFirstTag(scannedText);
			if (i == -1) return;
			
			//2. Get text of tag:
			scannedText = scannedText.substring(i);
			String parameterName = extractXMLTagText(scannedText);
			
			//3. Get text of tag's data
			String data = extractDataOfTag(scannedText);
			if (data == null) {Testing.pwout.println("Broken XML-Tag."); return;}
			
			scannedText = scannedText.substring(parameterName.length() * 2 + 4 + 1 + data.length());
			
			//4. Parse data into command
			
			try {
				parsedCommand.parseParameter(parameterName, data);
				Testing.pwout.println(parameterName + "=" + data);
			} catch (ArgumentNotSupported e) {
				Testing.pwout.println("Invalid argument!");
			}
			
		}
	}

	/**
	 * 
	 * @param text Must be passed in in the style <TAG ...
	 * @return All the stuff in between the tags.
	 */
	public String extractDataOfTag(String text) {
		String tagName = extractXMLTagText(text);
		if (tagName == null) return null;
		int begin = tagName.length() + 2;
		int end = begin;
		if (end + begin + 1 > text.length()) return null;
		do {
			if (("/"+tagName).equals(extractXMLTagText(text.substring(end,end+begin+1)))) {
				return text.substring(begin, end);
			} else end++;
		} while (end+begin != text.length());
		return null;
		
	}

	/**
	 * @param text format is <TAG data ...
	 * @return the tag
	 */
	public String extractXMLTagText(String text) {
		if (text.length() <= 2) return null;
		if (text.charAt(0) != '<') return null;
		int i = 1;
		do {
			if (text.charAt(i) == '>') return text.substring(1,i);
			i++;
		} while (i != text.length());
		return null;
	}

	/**
	 * Looks for '<' char in text.
	 * @param text Can be null.
	 * @return -1 if no tag present, else position of character.
	 */
	private int indexOfFirstTag(String text) {
		if (text == null) return -1;
		if (text.length() == 0) return -1;
		int i = 0;
		do {
			if (text.charAt(i) == '<') return i;
			i++;
		} while (i != text.length());
		return -1;

	}
    
    /**
     * Checks if text starts with the pipe command prefix.
     * @param text Can be null.
     * @return true if the text is an pipe command
     */
    private boolean isPBCommand(String text) {
    	if (text != null && text.startsWith(COMMAND_PREFIX)) return true;
    	return false;
    }
    
    /**
     * If text starts with the pipe command prefix, strip this prefix.
     * 
     * @param text
     * @return the text without the prefix
     */
    private String removePBPrefix(String text) {
		if (isPBCommand(text)) return text.substring(COMMAND_PREFIX.length());
		return text;

    }
}
