/*
 * Connect command with one "user" argument. Execute always answers return 1 and message OK,
 * whatever user was sent.
 */
package galneVik;

import clientRepresentation.ClientProxy;

import renvoTro.Command;

public class PipeConnect extends PipeCommand {

	public PipeConnect(PipeCommandList list) {
		super(list);
		setName("connect");
		String[] arguments = {"user"};
		setArgumentNames(arguments);
		String[] returnNames = {"return","message"};
		setReturnNames(returnNames);
	}

	public void execute(ClientProxy proxy) {
		String[] returnVal = {"1","OK"};
		setReturnValues(returnVal);
	}

	private String userName = null;
	/**
	 * Reads the argument only once, so later argument changes don't alter the cached name.
	 */
	public String getUserName() {
		if (userName==null) userName=getArgumentValues()[0];
		return userName;
	}
	
	public Command newInstance() {
		return new PipeConnect(pipeCommandList);
	}

}
