/*
 * Sends XML commands to a server on the loopback address at port 2000 and echoes whatever comes
 * back. It sends a connect message first and then each test message, ending every message with a
 * NUL character. It then reads the reply one character at a time until the server closes the
 * stream. If the connection or stream setup fails, nothing is sent, and only the socket that was
 * opened is closed.
 */
package appRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class TestClient {

	public static void main(String[] args) {

		String[] testMessages = {
			"<PB_setflashurl><url>file:///G:/work/hfg-robin/2005-09-09__10-29/fscommand/sid.xml</url></PB_setflashurl>",
			"<PB_getdirs><path>G:\\work\\hfg-robin\\v0.9.1\\2005-09-09__10-29\\images</path><recursive>false</recursive><filefilter>*.*</filefilter><showfolders>false</showfolders><maxfiles>300</maxfiles></PB_getdirs>"
		};
		
		Socket probeServerSocket = null;
    	try {
    		probeServerSocket = new Socket("127.0.0.1", 2000);
    	}	catch (UnknownHostException uhe) {
    		System.out.println("Unknown host: " + uhe.getMessage());
    		uhe.printStackTrace();
    	} catch  (IOException ioe) {
    		//failed to connect to server
    	}
    	
    	// A null socket means the connection attempt failed, so the whole exchange is skipped.
    	if (probeServerSocket != null) {
    		PrintWriter pw = null;
    		BufferedReader br = null;
    		try {
				pw = new PrintWriter(probeServerSocket.getOutputStream(), true);
				br = new BufferedReader(new InputStreamReader(probeServerSocket.getInputStream()));
			} catch (IOException e1) {
				System.out.println("Couldn't get output stream:" + e1.getMessage());
				e1.printStackTrace();
			}
    		if (pw != null && br != null) {
    			String message = "<PB_connect><user>test</user></PB_connect>";
    			// The NUL character marks where each message ends for the receiver.
    			message += '\0';
	    		System.out.println("Sending message " + message);
				pw.print(message);
				// Auto-flush applies only to println, so print needs an explicit flush to send the
				// data.
				pw.flush();

				char[] charBuffer = new char[1];
				for (int i=0;i<testMessages.length;i++) {
		    		System.out.println("Sending message " + testMessages[i]);
		    		message = testMessages[i] + "\0";
					pw.print(message);
					pw.flush();
				}
				System.out.println("Reading answers ...");
				StringBuffer stringBuffer = null;

				try {
					stringBuffer = new StringBuffer(8192);
					// Only end of stream (-1) ends the loop, so this blocks until the server
					// closes the connection.
					while (br.read(charBuffer,0,1) != -1) {
						stringBuffer.append(charBuffer);
						System.out.print(charBuffer);
					}
					System.out.println("Finished reading.");
				} catch (IOException e) {
					e.printStackTrace();
				}
				pw.close();
    		}
    		try {
				probeServerSocket.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
    	}
		
	}

}
