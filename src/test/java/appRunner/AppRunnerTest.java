/*
 * Runs the application entry points end to end. One test captures standard output while
 * ParserTest.main runs and looks for two lines it prints. The other starts Testing.main on port
 * 2000 in a background thread, then runs it a second time with another log file while the first
 * still holds the port.
 */
package appRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import communication.CommServerTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppRunnerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void parserTestRunsToItsEnd() {
		PrintStream out = System.out;
		PrintStream log = Testing.pwout;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Testing.pwout is pointed at the captured stream too, so log lines land in the same
		// buffer; the finally block restores both even if main throws.
		System.setOut(new PrintStream(printed, true));
		Testing.pwout = System.out;
		try {
			ParserTest.main(new String[0]);
		} finally {
			System.setOut(out);
			Testing.pwout = log;
		}
		assertTrue(printed.toString(), printed.toString().contains("New workingdirectory: /\n"));
		assertTrue(printed.toString(), printed.toString().contains("Reading from file /test/hihi.txt"));
	}

	@Test
	public void startsOneServerOnPort2000() throws Exception {
		final File first = folder.newFile("first.txt");
		Thread server = new Thread() {
			public void run() {
				Testing.main(new String[] {first.getPath()});
			}
		};
		// A daemon thread does not keep the JVM alive once the tests end.
		server.setDaemon(true);
		server.start();
		// Connecting first waits, up to about five seconds, until the server listens, so the log
		// file is read only after the start was logged.
		CommServerTest.connect(2000).close();
		assertTrue(new String(Files.readAllBytes(first.toPath())).contains("Server Started on Port: 2000"));

		File second = folder.newFile("second.txt");
		// Runs on this thread while port 2000 is still taken; the assertions expect the log to
		// mention "started" without an attempt to start a server.
		Testing.main(new String[] {second.getPath()});
		String log = new String(Files.readAllBytes(second.toPath()));
		assertTrue(log, log.contains("started"));
		assertFalse(log, log.contains("Attempting to Start Server"));
	}
}
