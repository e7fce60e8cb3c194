/*
 * Exercises CommServer over real sockets. One server on a free port runs for the whole class on a
 * daemon thread, sharing a single Dispatcher with the tests. The tests connect, exchange
 * zero-terminated XML commands, check the answers and read per-user proxy state straight from that
 * Dispatcher.
 */
package communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import clientRepresentation.Dispatcher;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommServerTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static Dispatcher dispatcher = new Dispatcher();
	private static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		// Binding port 0 lets the system pick an unused port, which is read and then released so
		// the server can bind it.
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		Thread thread = new Thread() {
			public void run() {
				new CommServer().startServer(port, dispatcher);
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/** Connects to 127.0.0.1, waiting up to five seconds for the server to listen. */
	public static Socket connect(int port) throws Exception {
		// Up to 51 attempts 100 ms apart: after 50 sleeps, about five seconds, the failure at i ==
		// 50 is rethrown.
		for (int i = 0; ; i++) {
			try {
				return new Socket("127.0.0.1", port);
			} catch (IOException e) {
				if (i == 50) throw e;
				Thread.sleep(100);
			}
		}
	}

	/**
	 * Sends without reading a reply.
	 */
	private static void write(Socket socket, String message) throws IOException {
		Writer out = new OutputStreamWriter(socket.getOutputStream());
		out.write(message + '\0');
		out.flush();
	}

	/** Sends a zero-terminated message and reads the zero-terminated answer. */
	private static String send(Socket socket, String message) throws IOException {
		write(socket, message);
		Reader in = new InputStreamReader(socket.getInputStream());
		StringBuffer answer = new StringBuffer();
		// The loop stops at the zero terminator, where read returns 0, or at end of stream, where
		// it returns -1.
		int c;
		while ((c = in.read()) > 0) answer.append((char) c);
		return answer.toString();
	}

	private static void send(Socket socket, String message, String expected) throws IOException {
		String answer = send(socket, message);
		assertTrue(answer, answer.contains(expected));
	}

	@Test
	public void sessionSavesLoadsAndSaysGoodbye() throws Exception {
		Socket socket = connect(port);
		String answer = send(socket, "<PB_connect><user>u</user></PB_connect>");
		// A successful connect is expected to begin with its own tag and return code 1, with the
		// message OK.
		assertTrue(answer, answer.startsWith("<PB_connect><return>1</return>") && answer.contains("<message>OK</message>"));
		// Per the setup comment in PipeGetDirsTest, a movie URL sets the working directory to the
		// movie's folder; here that is the temporary folder, where the empty defaultpath is
		// expected to put f.txt.
		String url = new File(folder.getRoot(), "movie.swf").toURI().toString();
		send(socket, "<PB_setflashurl><url>" + url + "</url></PB_setflashurl>", "<return>1</return>");
		String save = "<PB_save><data>%s</data><defaultpath></defaultpath><defaultfile>f.txt</defaultfile><mode>%s</mode></PB_save>";
		send(socket, String.format(save, "hello\n", "overwrite"), "<return>1</return>");
		send(socket, String.format(save, "world", "append"), "<return>1</return>");
		// Overwrite writes "hello\n", append adds "world" right after it, so the load must give
		// back exactly "hello\nworld".
		send(socket, "<PB_load><defaultpath></defaultpath><defaultfile>f.txt</defaultfile></PB_load>", "<data>hello\nworld</data>");

		// goodbye drops the user's proxy: connecting again starts without a working directory
		write(socket, "<PB_goodbye></PB_goodbye>");
		// This send reads the first zero-terminated text on the socket, so the test relies on
		// goodbye writing no reply.
		send(socket, "<PB_connect><user>u</user></PB_connect>", "<return>1</return>");
		// After goodbye the reconnected user's proxy has an empty working directory, not the
		// temporary folder.
		assertEquals("", dispatcher.getProxy("u").getWorkingDirectory());
		socket.close();
	}

	@Test
	public void failingCommandsAnswerMinusOne() throws Exception {
		Socket socket = connect(port);
		send(socket, "<PB_connect><user>e</user></PB_connect>", "<return>1</return>");
		// A file URL containing spaces and an http URL must each be refused with -1.
		send(socket, "<PB_setflashurl><url>file:///not a uri</url></PB_setflashurl>", "<return>-1</return>");
		send(socket, "<PB_setflashurl><url>http://localhost/movie.swf</url></PB_setflashurl>", "<return>-1</return>");
		String path = folder.getRoot().getAbsolutePath();
		// Only modes such as overwrite and append are accepted; "replace" yields -1 and an
		// "Invalid mode" message.
		String answer = send(socket, "<PB_save><data>x</data><defaultpath>" + path + "</defaultpath><defaultfile>g.txt</defaultfile><mode>replace</mode></PB_save>");
		assertTrue(answer, answer.contains("<return>-1</return>") && answer.contains("Invalid mode"));
		answer = send(socket, "<PB_load><defaultpath>" + path + "</defaultpath><defaultfile>missing.txt</defaultfile></PB_load>");
		// Loading a missing file yields -1, with a message that includes the text "Java-error
		// message".
		assertTrue(answer, answer.contains("<return>-1</return>") && answer.contains("Java-error message"));
		socket.close();
	}
}
