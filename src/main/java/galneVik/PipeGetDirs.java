/*
 * Directory listing command. Execute reads five optional string arguments with defaults, turns the
 * path into an absolute one and fills the instance list by scanning. It then returns "return" 1
 * followed by one "message" per entry, or "return" -1 with the error text. Both the return names
 * and the values are rebuilt on each run, since the entry count varies.
 */
package galneVik;

import appRunner.Testing;

import clientRepresentation.ClientProxy;

import renvoTro.Command;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PipeGetDirs extends PipeCommand {
	/**
	 * Shared by every recursive scanDirectory call, so entries from all levels collect here and
	 * maxfiles caps the total.
	 */
	private List list = null;
	private ClientProxy proxy = null;

	public PipeGetDirs(PipeCommandList list) {
		super(list);
		setName("getdirs");
		String[] argumentNames = {"path","recursive","filefilter","showfolders","maxfiles"};
		setArgumentNames(argumentNames);
		String[] returnNames = new String[0];
		setReturnNames(returnNames);
		this.list = new ArrayList();
	}

	public void execute(ClientProxy proxy) {
		this.proxy = proxy;
		String path = getArgumentValues()[0];
		boolean recursive = false;
		String wildcard;
		boolean showfolders;
		int maxfiles;
		
		// A missing path becomes "", which convertToCorrectPath resolves to the client's working
		// directory.
		if (path == null) {path = "";}
		
		path = convertToCorrectPath(path, proxy);
		
		String recursiveString = getArgumentValues()[1];
		Testing.pwout.println("recursiveString="+recursiveString+"::");
		// Substring match, case-sensitive: "true" or "untrue" enables recursion, "TRUE" does not.
		if ((recursiveString != null) && (recursiveString.matches(".*true.*"))) {
			recursive = true;
		}
		
		wildcard = getArgumentValues()[2];
		if (wildcard == null) {wildcard = "*.*";}
		
		String showfoldersString = getArgumentValues()[3];
		Testing.pwout.println("showfoldersString="+showfoldersString+"::");
		showfolders = true;
		if ((showfoldersString != null) && (showfoldersString.matches(".*false.*"))) {
			showfolders = false;
		}
		
		String maxfilesString = getArgumentValues()[4];
		// -1 means no limit; an absent or non-numeric value falls back to it.
		maxfiles = -1;
		if (maxfilesString != null) {
			try {
				maxfiles = Integer.parseInt(maxfilesString);
			} catch (NumberFormatException nfe) {
				maxfiles = -1;
			}
		}

		Testing.pwout.println("Args are " + path + " " + recursive + " " + wildcard + " " + showfolders + " " + maxfiles);

		try {
			Testing.pwout.println("Trying to read directory " + path);
			scanDirectory(path, recursive, wildcard, maxfiles, showfolders);
			// Slot 0 holds the status, so both arrays are one longer than the list, e.g. 3 entries
			// give return, message, message, message.
			String[] returnValues = new String[list.size()+1];
			String[] returnValueNames = new String[list.size()+1];
			returnValues[0] = "1";
			returnValueNames[0] = "return";
			if (list.size() > 0) {
				for (int i = 1; i <= list.size(); i++) {
					returnValueNames[i] = "message";					
					returnValues[i] = (String) list.get(i-1);
				}
			}
			setReturnNames(returnValueNames);
			setReturnValues(returnValues);
		} catch (PipeExecutionError e) {
			String[] returnValues = new String[2];
			String[] returnValueNames = new String[2];
			returnValues[0] = "-1";
			returnValueNames[0] = "return";
			returnValues[1] = e.getMessage();
			returnValueNames[1] = "message";
			setReturnNames(returnValueNames);
			setReturnValues(returnValues);
		}		
	}
	
	/**
	 * Recursive function scans and adds all files and/or directories to a list 
	 * (if specified in the parameters).
	 * 
	 * Does not take into account the fact that there might be a bad directory in the 
	 * recursion tree somewhere. Will terminate the whole reading process.
	 * 
	 * @param path
	 * @param recursive
	 * @param wildcard
	 * @param maxfiles
	 * @param showfolders
	 * @throws PipeExecutionError
	 */
	private void scanDirectory(String path, boolean recursive, String wildcard, int maxfiles, boolean showfolders) throws PipeExecutionError {
		File file = new File(path);
		
		// A throw anywhere in the tree ends the whole scan, and execute reports -1 instead of the
		// partial list.
		if (!file.isDirectory()) {
			throw (new PipeExecutionError("Path argument " + ":" + path + ":" + " is not a directory."));
		}
		
		Testing.pwout.println("Reading " + file.getAbsolutePath());
		
		String[] fileList = file.list(new PipeWildcard(wildcard));
		if (fileList == null) {
			throw (new PipeExecutionError("Path argument " + ":" + path + ":" + " could not be read."));
		}
		
		// The size check runs again after each recursive call returns. Once maxfiles entries are
		// collected, e.g. 2, no level adds more. Entries are bare names without their parent
		// folders.
		for (int i = 0; (i < fileList.length) && (list.size() < maxfiles || (maxfiles==-1)); i++) {
			// resolve the entry against the scanned directory, not the working directory
			File fileTest = new File(file, fileList[i]);
			if (showfolders) {
				list.add(fileList[i]);
			}
			else {
				if (! fileTest.isDirectory()) {
					list.add(fileList[i]);
				}
			}
			
			// Only entries the PipeWildcard filter accepted are descended into, so a folder whose
			// name fails the filter is not scanned.
			if (recursive && fileTest.isDirectory()) {
				scanDirectory(fileTest.getAbsolutePath(), recursive, wildcard, maxfiles, showfolders);
			}				
		}

	}	
	

	public Command newInstance() {
		return new PipeGetDirs(pipeCommandList);
	}
}
