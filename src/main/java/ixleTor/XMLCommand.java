/*
 * Contract a parser uses to look up arguments by name, set them by position, and read paired
 * return names and values.
 */
package ixleTor;

import renvoTro.ArgumentNotSupported;

public interface XMLCommand extends Cloneable {
	public String getName();
	public String[] getArgumentNames();
	public String[] getReturnValueNames();
	public void setArgument(int i, String setValue) throws ArgumentNotSupported;
	public String[] getReturnValues();
	public void parseParameter(String parameterName, String data) throws ArgumentNotSupported;
}
