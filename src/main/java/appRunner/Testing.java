/*
 * Starts the command server unless one already accepts connections on the loopback address at port
 * 2000. An optional first argument names a log file. When that file opens, it replaces standard
 * output in pwout, which the other classes print through. The server, with a new Dispatcher, is
 * started only when the probe connection fails.
 */
package appRunner;

import clientRepresentation.Dispatcher;

import communication.CommServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class Testing
{
	public static String version = "0.8rc-alpha2";

	public static PrintStream pwout = System.out;



	public static void main(String[] args)
	{
		FileOutputStream fos = null;
		File logFile = null;
		if (args.length > 0) {
			// open and reset the file
			logFile = new File(args[0]);
			try {
				// An existing file is truncated; if it can't be opened, output stays on standard
				// output.
				fos = new FileOutputStream(logFile); 
			} catch (IOException e) {
				fos = null;
			}
		}
		if (fos != null) {
			pwout.println("Writing to file " + logFile);
			pwout = new PrintStream(fos,true);
		} 
		pwout.println("PipeBeamaClone " + version + " started (c) Alex Example");

    	boolean isThereAServer = false;
		// first check if there is a server allowing connections
		Socket probeServerSocket = null;
		try {
    		probeServerSocket = new Socket("127.0.0.1", 2000);
    	}	catch (UnknownHostException uhe) {
    		pwout.println("Unknown host: " + uhe.getMessage());
    		uhe.printStackTrace(pwout);
    	} catch  (IOException ioe) {
    		//failed to connect to server
    	}
    	if (probeServerSocket != null) {
    		isThereAServer = true;
    	}
    	if (isThereAServer == false) {
    		CommServer server = new CommServer();
    		Dispatcher dispatcher = new Dispatcher();
    		server.startServer(2000,dispatcher);
    	}
	}
}
