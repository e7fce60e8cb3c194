package ixleTor;

import appRunner.Testing;

import renvoTro.AvailibleCommandsList;

import java.io.UnsupportedEncodingException;

import galneVik.PipeCommand;
import galneVik.PipeCommandList;

public class PipeParser {
	private AvailibleCommandsList commandList;
	private PBXMLReader xmlReader;
	
	public PipeParser() {
		commandList = PipeCommandList.getInstance();
		xmlReader = new PBXMLReader(commandList);
	}

	/**
	 * Parses a command message and returns the command and the parameters in it.
	 *  
	 * @param message the message that was received
	 * @return returns a null value if the Message wasn't parsable, the command object otherwise
	 */
	public PipeCommand parseMessage(String message) {
		return (PipeCommand) xmlReader.parseCommand(message);
	}


	public String createReturnMessage(PipeCommand command) {
		String commandName = PBXMLReader.COMMAND_PREFIX + command.getName();
		String returnMessage = "<" + commandName + ">";
		for (int j = 0; j < command.getReturnValueNames().length; j++) {
			returnMessage += "<" + command.getReturnValueNames()[j] + ">";
			String value = command.getReturnValues()[j];
			
			// Use utf-8 encoding    (not if OS==mac)
			String osName = (String) System.getProperties().get("os.name");
			if (!osName.matches("^Mac\\ OS\\ X")) {
				try {
					value = new String(value.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// we just don't recode
					e.printStackTrace(Testing.pwout);
				}
			}
			
			
			returnMessage += value;
			returnMessage += "</" + command.getReturnValueNames()[j] + ">\n";
		}		
		returnMessage += "</" + commandName + ">";
		
		return returnMessage;
	}

}
