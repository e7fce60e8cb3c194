/*
 * Serves one client connection on its own thread. Characters are gathered until a zero character
 * arrives, the gathered text goes to the dispatcher, and a non-empty answer is written back with a
 * zero terminator. However the stream ends or fails, the handler asks the server to remove it and
 * then closes the socket.
 */
package communication;

import appRunner.Testing;

import clientRepresentation.Dispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/**
 * Serves one connected client: reads its messages, each ending in a zero character,
 * hands them to the dispatcher and writes every answer back followed by a zero character.
 */
public class ClientSocketHandler extends Thread {
	private CommServer server;
	private Socket socket;
	private Dispatcher dispatcher;

	public ClientSocketHandler(CommServer server, Socket socket, Dispatcher dispatcher) {
		this.server = server;
		this.socket = socket;
		this.dispatcher = dispatcher;
	}

	public void run() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			Writer out = new OutputStreamWriter(socket.getOutputStream());
			StringBuffer message = new StringBuffer();
			int c;
			while ((c = br.read()) != -1) {
				if (c != '\0') {
					message.append((char) c);
					continue;
				}
				String answer = dispatcher.sendMessageToClient(this, message.toString());
				// Clearing the buffer after each dispatch keeps the next message from starting
				// with the text of the previous one.
				message.setLength(0);
				// An empty answer writes nothing, not even the terminator, so that message gets no
				// reply at all.
				if (answer.length() > 0) {
					out.write(answer + '\0');
					out.flush();
				}
			}
		} catch (IOException e) {
			Testing.pwout.println(this + " lost its connection: " + e.getMessage());
		} finally {
			server.removeClient(this);
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace(Testing.pwout);
			}
		}
	}
}
