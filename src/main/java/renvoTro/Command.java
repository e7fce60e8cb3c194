package renvoTro;

import ixleTor.XMLCommand;

public abstract class Command implements XMLCommand
{

	/**
	 * Returns the Description of the command
	 * @return Description of the command
	 */
	public String getDescription()
	{
		return "Default description.";
	}
	
	public void setArgument(String[] values) throws ArgumentNotSupported {
	    for (int i=0;i<values.length;i++) {
	        setArgument(i,values[i]);
	    }
	}
	
	/**
	 * Clones the command so that several clients 
	 * don't mix up their variable configuration
	 */
	
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	/**
	 * the newInstance will create a new command out of the cmd_prototypes 
	 * created by the parser. when all variables are filled with data the
	 * execute can be called after newInstanced the command
	 * @return a new instance of the command to fill with data  
	 */
	public abstract Command newInstance();

}
