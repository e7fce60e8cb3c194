/*
 * Goodbye command with no arguments and no return values. Its reply holds only the command tag.
 */
package galneVik;

import clientRepresentation.ClientProxy;

import renvoTro.Command;

public class PipeGoodbye extends PipeCommand {

	public PipeGoodbye(PipeCommandList list) {
		super(list);
		setName("goodbye");
		String[] arguments = {};
		setArgumentNames(arguments);
		String[] returnNames = {};
		setReturnNames(returnNames);
	}
	
	public void execute(ClientProxy proxy) {
	}

	public Command newInstance() {
		return new PipeGoodbye(pipeCommandList);
	}

}
