/*
 * Save command. Execute checks the mode, joins the default path and file name as load does, and
 * writes the data argument to that file. It returns "return" 1 with an empty message, or -1 with
 * the reason.
 */
package galneVik;

import appRunner.Testing;

import clientRepresentation.ClientProxy;

import renvoTro.Command;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class PipeSave extends PipeCommand {

	public PipeSave(PipeCommandList list) {
		super(list);
		setName("save");
		String[] arguments = {"data","defaultpath","defaultfile","mode"};
		setArgumentNames(arguments);
		String[] returnNames = {"return","message"};
		setReturnNames(returnNames);
	}

	public void execute(ClientProxy proxy) {
		String filename = getArgumentValues()[2];
		String path = getArgumentValues()[1];
		String dataToSave = getArgumentValues()[0];
		String mode = getArgumentValues()[3];
		
		boolean overwrite = true;
		
		// The mode is checked before any path work, so a null or unknown mode returns -1 without
		// touching the filesystem.
		if ("overwrite".equals(mode)) {
			overwrite = true;
		} else if ("append".equals(mode)) {
			overwrite = false;
		} else {
			String[] returnVal = {"-1","Invalid mode " + mode + ". Only overwrite or append allowed."};
			setReturnValues(returnVal);
			return;			
		}
		
		path = removeLineBreaks(path);
		filename = removeLineBreaks(filename);	
		
		 // Make sure that a unnormalized path is interpreted correctly
		path = convertToCorrectPath(path, proxy);
		
		Testing.pwout.print("Path=" + path + " ");
		Testing.pwout.print("Filename=" + filename + " ");
		
		if (path.length()>0) {
			if (path.charAt(path.length()-1) != File.separatorChar && !filename.startsWith(File.separator))
				path += File.separatorChar;
		}
		
		File outFile = new File(path + filename); 
		
		Testing.pwout.println("Writing to file " + outFile.getAbsolutePath());
		
		FileWriter fw = null;
		try {
			// FileWriter's second argument is the append flag, hence the negation: append mode
			// passes true.
			fw = new FileWriter(outFile,!overwrite);
		} catch (IOException e) {
			String[] returnVal = {"-1","Java-error message: "+e.getMessage()};
			setReturnValues(returnVal);
			return;					
		}
		
		// PrintWriter never throws IOException, so only open and close failures become a -1 reply.
		// Its close flushes and closes fw as well.
		PrintWriter pw = new PrintWriter(fw);
		pw.print(dataToSave);
		pw.close();
		
		try {
			fw.close();
		} catch (IOException closeException) {
			String[] returnVal = {"-1","Java-error message: "+closeException.getMessage()};
			setReturnValues(returnVal);
			return;					
		}
		
		
		
		String[] returnVal = {"1",""};
		setReturnValues(returnVal);
		
	}
	
	public Command newInstance(){
		return new PipeSave(pipeCommandList);
	}
	
	
	
	

}
