/*
 * Load command. Execute joins the default path and file name, reads the whole file as text and
 * returns "return", "message" and "data". An open, read or close failure returns -1, the Java
 * error message and empty data.
 */
package galneVik;

import appRunner.Testing;

import clientRepresentation.ClientProxy;

import renvoTro.Command;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class PipeLoad extends PipeCommand {

	public PipeLoad(PipeCommandList list) {
		super(list);
		setName("load");
		String[] arguments = {"defaultpath","defaultfile","title","ext"};
		setArgumentNames(arguments);
		String[] returnNames = {"return","message","data"};
		setReturnNames(returnNames);
	}

	public void execute(ClientProxy proxy) {
		// Only the path gets separator conversion and working-directory resolution; the file name
		// is appended as given.
		String filename = getArgumentValues()[1];
		String path = getArgumentValues()[0];
		
		path = removeLineBreaks(path);
		filename = removeLineBreaks(filename);
				
		 // Make sure that a unnormalized path is interpreted correctly
		path = convertToCorrectPath(path, proxy);
		
		Testing.pwout.print("Path=" + path + " ");
		Testing.pwout.print("Filename=" + filename + " ");
		/**Make some checks concerning the path and file name. **/
		if (path.length()>0) {
			// A separator is added only if neither side supplies one, e.g. "/home/u" and "a.txt"
			// give "/home/u/a.txt".
			if (path.charAt(path.length()-1) != File.separatorChar && !filename.startsWith(File.separator))
				path += File.separatorChar;
		}
		/** the path variable has now the proper format (...dir_name/)  */

		File inFile = new File(path + filename); 
		
		Testing.pwout.println("Reading from file " + inFile.getAbsolutePath());

		FileReader fr = null;
		try {
			fr = new FileReader(inFile);
		} catch (IOException e) {
			String[] returnVal = {"-1","Java-error message: "+e.getMessage(),""};
			setReturnValues(returnVal);
			return;
		}
		
		String data = "";
		BufferedReader br = new BufferedReader(fr);		
		try {
			char[] buffer = new char[1024];
			int count;
			// Reads in 1024-char chunks; count limits the last, partial chunk to the characters
			// actually read.
			while ((count = br.read(buffer)) != -1) {
				data += new String(buffer, 0, count);
			}
		} catch (IOException readException) {
			String[] returnVal = {"-1","Java-error message: "+readException.getMessage(),""};
			setReturnValues(returnVal);
			return;			
		}
		
		
		try {
			br.close();
		} catch (IOException readerCloseException) {
			String[] returnVal = {"-1","Java-error message: "+readerCloseException.getMessage(),""};
			setReturnValues(returnVal);
			return;			
		}

		try {
			fr.close();
		} catch (IOException fileCloseException) {
			String[] returnVal = {"-1","Java-error message: "+fileCloseException.getMessage(),""};
			setReturnValues(returnVal);
			return;					
		}

		
		// On success the message is empty and data holds the full file text.
		String[] returnVal = {"1","",data};
		setReturnValues(returnVal);
		return;
	}
	
	public Command newInstance() {
		return new PipeLoad(pipeCommandList);
	}
	
	

}
