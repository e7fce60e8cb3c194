/*
 * Base for the pipe commands. Each subclass constructor sets a name plus argument and return
 * names. A parser fills argument values by name, execute reads them and stores return values, and
 * a reply pairs return names with return values by index. Static helpers turn either slash into
 * the platform separator, resolve relative paths against the client's working directory and strip
 * line breaks.
 */
package galneVik;

import clientRepresentation.ClientProxy;

import renvoTro.ArgumentNotSupported;
import renvoTro.Command;

import java.io.File;
import java.net.URLEncoder;

public abstract class PipeCommand extends Command {
	
	protected PipeCommandList pipeCommandList = null;
	private String name; 
	public PipeCommand(PipeCommandList list) { 
		pipeCommandList = list; 
	}
	
	public abstract void execute(ClientProxy proxy);
	
	private String[] argumentNames = new String[0];
	private String[] argumentValues;
	private String[] returnNames = new String[0]; 
	private String[] returnValues;
	
	
	protected void setName(String name) { this.name = name; }
	/**
	 * Also makes a fresh value array of the same length, so every argument starts as null until a
	 * parser sets it.
	 */
	protected void setArgumentNames(String[] argumentNames) { 
		this.argumentNames = argumentNames; 
		argumentValues = new String[argumentNames.length];
	}
	protected void setReturnNames(String[] returnNames) { 
		this.returnNames = returnNames; 
		returnValues = new String[returnNames.length];
	}
	
	protected String[] getArgumentValues() {	return argumentValues; }
	protected void setReturnValues(String[] returnValues) { this.returnValues = returnValues; }
	
	public String getName() {	return name; }
	public String[] getArgumentNames() { return argumentNames; }
	public String[] getReturnValueNames() {	return returnNames; }
	public void setArgument(int i, String setValue) throws ArgumentNotSupported {
		// Until setArgumentNames runs, the name array is empty, so every index is rejected.
		if ((i<argumentNames.length) && (i>=0)) {
			argumentValues[i] = setValue;
		} else throw new ArgumentNotSupported();
	}
	public String[] getReturnValues() {	return returnValues; }
	public void parseParameter(String parameterName, String data) throws ArgumentNotSupported {
		// Linear search; the first equal name takes the data, and an unknown name throws
		// ArgumentNotSupported.
		for (int i=0; i<argumentNames.length; i++) {
			if (parameterName.equals(argumentNames[i])) {
				setArgument(i,data);
				return;
			}
		}
		throw new ArgumentNotSupported();
	}

	/**
	 * The working directory is joined by plain concatenation with no separator added, e.g.
	 * "docs/a.txt" with "/srv/" gives "/srv/docs/a.txt". An empty path is relative, so it yields
	 * the working directory itself.
	 */
	public String convertToCorrectPath(String path, ClientProxy proxy) {
		path = pathCharConversion(path);
		if (isRelativePath(path)) {
			path = proxy.getWorkingDirectory() + path;
		}
		return path;
	}

	
	public static String pathCharConversion(String path) {
		path = path.replace('\\',File.separatorChar);
		path = path.replace('/',File.separatorChar);
		return path;
	}
	
	public static String removeLineBreaks(String data) {
		data = data.replaceAll("\n","");
		data = data.replaceAll("\r","");
		return data;
	}

	
	public static boolean isRelativePath(String path) {
		File testFile = new File(path);
		return !testFile.isAbsolute();
	}
	
	public static String encodeString(String input) {
		// The one-argument URLEncoder.encode uses the platform default charset and turns a space
		// into '+'.
		return URLEncoder.encode(input);
	}
}
