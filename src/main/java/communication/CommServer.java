package communication;

import appRunner.Testing;

import clientRepresentation.Dispatcher;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * Server object that makes the interface between the new client objects and the dispatcher object.
 * Waits for incoming connections with the <code>ServerSocket</code> class and adds the clients 
 * the dispatcher.
 */

public class CommServer 
{
	// 30 secs timeout to shut down the server
	public static final int SERVERTIMEOUT = 30000;
	private Vector clients;
	private ServerSocket server;
	private Dispatcher dispatcher;
	private Timer killTimer;
	
	public CommServer()
	{
		clients = new Vector();
	}
	
	/**
	 * Starts the Server
	 * @param port The port the server listens to
	 * @param dispatcher The dispatcher instance that handles the client
	 * requests
	 */
	public void startServer(int port, Dispatcher dispatcher)
	{
		Testing.pwout.println("Attempting to Start Server");
		this.dispatcher = dispatcher;
		
		killTimer = new Timer(this);
		
		// give him 30 seconds to let anybody connect
		// and then close the server
		killTimer.start();
		killTimer.startTimer();
		
		try
		{
			server = new ServerSocket(port);
			Testing.pwout.println("Server Started on Port: " + port);
			
			// Conncetion Loop
			while (true)
			{
				// Wait for Client Connection
				Socket socket = server.accept();
				
				// Create a ClientHandler to handle the client
				ClientSocketHandler client = new ClientSocketHandler(this, socket, this.dispatcher);
				
				Testing.pwout.println(client + " connected to the server.");
				synchronized (this) {
					clients.addElement(client);
					
					// stop the timer that closes down the server if no one is connecting
					killTimer.stopTimer();
				}
				client.start();
			}
		}
		catch(IOException ioe)
		{
			Testing.pwout.println("Server Error...Stopping Server");
			killServer();
			return;
		}
	}
	
	/**
	 * Stops the Server from listening to new connections
	 */
	private void killServer()
	{
		try
		{
			if (server != null) server.close();
			Testing.pwout.println("Server Stopped");
		}
		catch(IOException ioe)
		{
			Testing.pwout.println("Error while stopping Server");
		}
	}
	
	/**
	 * Removes a client from the server.
	 * @param client the client to remove
	 */
	public synchronized void removeClient(ClientSocketHandler client)
	{
		Testing.pwout.println(client + " has left the server.");
		clients.removeElement(client);
		if (clients.size() <= 0) {
			// now after you'we left the server, start the timer again which shuts 
			// down the server after SERVERTIMEOUT ms with no connections
			killTimer.startTimer();
		}
	}
	
	/**
	 * Starts a timer to kill server at the beginning and everytime a client disconnects 
	 */
	static class Timer extends Thread {
		
		private boolean runTimer;
		private int interval;

		private int countdown;
		private CommServer server;
		
		public Timer(CommServer server) {
			this.runTimer = false;
			this.interval = 1000;
			
			this.server = server;
		}
		
		public synchronized void startTimer() {
			this.countdown = CommServer.SERVERTIMEOUT;
			this.runTimer = true;
		}
		
		public synchronized void stopTimer() {
			this.runTimer = false;
		}
		
		public void run() {
			this.countdown = CommServer.SERVERTIMEOUT;
			
			while (true) {
				synchronized (this) {
					if (this.runTimer) {
						this.countdown -= this.interval;
						if (this.countdown <= 0) {
							server.killServer();
							Testing.pwout.println("Timeout: No Request since " + CommServer.SERVERTIMEOUT + " ms. Exiting.");
							System.exit(0);
						}
					}
				}
				try {
					sleep(this.interval);
				} catch (InterruptedException e) {
					e.printStackTrace(Testing.pwout);
				}
			}
		}
	}
}
