package clientRepresentation;

import appRunner.Testing;

import communication.ClientSocketHandler;

import java.util.HashMap;
import java.util.Map;

import ixleTor.PipeParser;

import galneVik.PipeCommand;
import galneVik.PipeConnect;
import galneVik.PipeGoodbye;

/**
 * The Dispatcher takes all requests from the communication 
 * engine, has the parser turn them into commands and 
 * executes them for the requesting client.
 */

public class Dispatcher {
	private Map clientMap = new HashMap();
	private Map nameToClient = new HashMap();
    private PipeParser parser;

    public Dispatcher()
    {
        parser = new PipeParser();
    }

    
    public String sendMessageToClient(ClientSocketHandler source, String message) {
    	Testing.pwout.println("====parsing parameters======================");
        PipeCommand command = parser.parseMessage(message);
        if (command == null) {
            return "";
        }

        Testing.pwout.println("====command-exec of " + command + ":BEGIN======================");
        
		if (command instanceof PipeConnect) {
			// check if the there is a proxy that was once used
			// by that user
			PipeConnect connectCommand = (PipeConnect) command;
			ClientProxy clientProxy = getProxy(connectCommand.getUserName());
			// if there is no repr. for that user create a new one
			if (clientProxy == null) {
				clientProxy = new ClientProxy(connectCommand.getUserName(), this);
			}
			addClient(source,clientProxy);
		}
		if (command instanceof PipeGoodbye) {
			//close down that specific client
			removeClient(source);
			return "";
		}
		
        ClientProxy clientProxy = getProxy(source);
        command.execute(clientProxy);
        Testing.pwout.println("====command-exec of" + command + ":END======================");
        return parser.createReturnMessage(command);
    }
    
    /**
     * Executes the command to add a client to the server
     * @param client The Handler to add
     * @param representation The proxy representing the client
     */
    public synchronized void addClient(ClientSocketHandler client, ClientProxy representation) {
        Testing.pwout.println("Adding client " + client + " to Rep " + representation);
        clientMap.put(client, representation);
        if (nameToClient.get(representation.getUserName()) == null) {
        	Testing.pwout.println("Rep-Username-Mapping N/A. Creating " + representation);
        	nameToClient.put(representation.getUserName(), representation);
        }
    }
    
    /**
     * Executes the command to remove a client from the server
     * @param client The Handler to remove
     */
    public synchronized void removeClient(ClientSocketHandler client) {
        Testing.pwout.println("Removing client " + client);
        
        ClientProxy clientProxy = (ClientProxy)clientMap.get(client);
        if (clientProxy != null) {
        	clientMap.remove(client);
        	nameToClient.remove(clientProxy.getUserName());
        }
    }
    
    /**
     * Gets the ClientProxy associated with the socket
     * @return the client proxy
     */
    public synchronized ClientProxy getProxy(ClientSocketHandler client) {
    	return (ClientProxy)clientMap.get(client);
    }
    
    /**
     * Gets the ClientProxy associated with the username
     * @return the client proxy
     */
    public synchronized ClientProxy getProxy(String name) {
    	return (ClientProxy)nameToClient.get(name);
    }
    
}
