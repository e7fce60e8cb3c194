package galneVik;

import appRunner.Testing;

import clientRepresentation.ClientProxy;

import renvoTro.Command;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class PipeSetFlashurl extends PipeCommand {
	/**
	 * Constructor for the PipeSetFlashurl command
	 * @param list
	 */
	public PipeSetFlashurl(PipeCommandList list){
		super(list);
		this.setName("setflashurl");
		String[] names = {"url"};
		this.setArgumentNames(names);
		String[] returnnames = {"return", "message"};
		this.setReturnNames(returnnames);
	}
	
	/**
	 * Method to set flash url.
	 * @param proxy
	 */
	public void execute(ClientProxy proxy){
		String[] values = new String[2];

		String furlstring = this.getArgumentValues()[0];
		
		// Workaround for wrong volumeletter seperator character
		Testing.pwout.print("Checking for wrong drive letter seperator character (non-rfc-conform uri) ...");

		if (furlstring.matches("^file:///\\p{Alpha}[|]/.*")){
			Testing.pwout.print("Fixed. ");
			furlstring = furlstring.replace('|', ':');
		}

		Testing.pwout.println("Done.");
		//TODO This brakes uris when MacOSX would change from /Volumes/VolumeName/ to /VolumeName/ for example.
		Testing.pwout.print("Checking if OS is Mac OS X (volume-name is in uri) ...");
		Map env = System.getProperties();
		String osName = (String)env.get("os.name");
		if (osName.matches("^Mac\\ OS\\ X")) {
			furlstring = furlstring.replaceFirst("^file:///", "file:///Volumes/");
			Testing.pwout.print("Fixed. ");
		}

		Testing.pwout.println("Done.");
		
		try {
			
			URI furi = new URI(furlstring);
			File dir = new File(furi);
			
			Testing.pwout.println("Got flashurl " + dir.getAbsolutePath());
			
			proxy.setWorkingDirectory(dir.getAbsolutePath()); //TODO Bindung an ein eigenes Objekt
			
			values[0] = "1";
			values[1] = "OK";
			
		} catch (URISyntaxException | IllegalArgumentException e) {
			e.printStackTrace(Testing.pwout);
			values[0] = "-1";
			values[1] = e.getMessage();
		}
		this.setReturnValues(values);
		
	}
	
	public Command newInstance() {
		return new PipeSetFlashurl(this.pipeCommandList);
	}

}
