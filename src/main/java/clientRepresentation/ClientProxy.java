package clientRepresentation;

import appRunner.Testing;

import java.io.File;

import galneVik.PipeCommand;

public class ClientProxy {
	private String userName;
	private String workingDirectory;
	
	/**
	 * @return Returns the workingDirectory.
	 */
	public String getWorkingDirectory() {
		return workingDirectory;
	}
	/**
	 * @param workingDirectory The workingDirectory to set.
	 */
	public void setWorkingDirectory(String workingDirectory) {
		workingDirectory = PipeCommand.pathCharConversion(workingDirectory);
		// strip away the application name that would be implicit
		// by the format of the transmission string <path><app></app></path>
		// i.e. workingDirectory could be c:\windows\app and only
		// c:\windows would be the right path
		Testing.pwout.println("Beginning to strip away App-Name ...");
		File testPath = new File(workingDirectory);
		if (!testPath.isDirectory()) {
			if (workingDirectory.lastIndexOf(File.separatorChar) != -1) {
				workingDirectory = workingDirectory.substring(0,workingDirectory.lastIndexOf(File.separatorChar)+1);
			} else {
				// we have no separator
				Testing.pwout.println("There is something wrong with the working directory path: " + workingDirectory);
			}
		}
		
		// Make sure the character at the last position of the string is the file separator character
		// so that src/images and src/images/ are treated the same
		if (workingDirectory.charAt(workingDirectory.length()-1) != File.separatorChar) {
			workingDirectory += File.separatorChar;
		}
		Testing.pwout.println("New workingdirectory: " + workingDirectory);
		this.workingDirectory = workingDirectory;
	}

	public ClientProxy(String userName, Dispatcher dispatcher) {
		super();
		this.userName = userName;
		this.workingDirectory = "";
	}
	
	public String request(String message) {
		return null;
	}
	
	/**
     * @return Returns the userName.
     */
    public String getUserName() {
        return userName;
    }
    public String toString() {
        return userName;
    }
}
