package galneVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import clientRepresentation.Dispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PipeGetDirsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Dispatcher dispatcher = new Dispatcher();
	private String path;

	@Before
	public void connectInRootFolder() throws Exception {
		folder.newFile("a.txt");
		folder.newFile("b.jpg");
		folder.newFile("notes");
		folder.newFolder("sub");
		folder.newFile("sub/c.txt");
		dispatcher.sendMessageToClient(null, "<PB_connect><user>d</user></PB_connect>");
		// a movie directly in the root folder makes the root the working directory
		String answer = dispatcher.sendMessageToClient(null, "<PB_setflashurl><url>file:///movie.swf</url></PB_setflashurl>");
		assertTrue(answer, answer.contains("<return>1</return>") && answer.contains("<message>OK</message>"));
		assertEquals(File.separator, dispatcher.getProxy("d").getWorkingDirectory());
		// relative to the root folder
		path = folder.getRoot().getAbsolutePath().substring(1);
	}

	private List getDirs(String path, String recursive, String filter, String showfolders, String maxfiles) {
		String answer = dispatcher.sendMessageToClient(null, "<PB_getdirs><path>" + path + "</path><recursive>" + recursive
				+ "</recursive><filefilter>" + filter + "</filefilter><showfolders>" + showfolders
				+ "</showfolders><maxfiles>" + maxfiles + "</maxfiles></PB_getdirs>");
		List names = new ArrayList();
		// Adding 8, the length of "<return>", skips the opening tag; for "<return>1</return>" this
		// gives "1".
		names.add(answer.substring(answer.indexOf("<return>") + 8, answer.indexOf("</return>")));
		Matcher message = Pattern.compile("<message>(.*?)</message>").matcher(answer);
		while (message.find()) names.add(message.group(1));
		// Only the names after the return code are sorted, so the order in which the file system
		// lists them cannot fail the comparisons.
		Collections.sort(names.subList(1, names.size()));
		return names;
	}

	@Test
	public void listsWhatFilterAndFlagsAsk() {
		// With folders hidden, sub is left out while its c.txt is still found by the recursive
		// walk.
		assertEquals(List.of("1", "a.txt", "c.txt"), getDirs(path, "true", "*.txt", "false", "300"));
		assertEquals(List.of("1", "a.txt", "b.jpg", "c.txt", "notes", "sub"), getDirs(path, "true", "*.*", "true", "300"));
		assertEquals(List.of("1", "b.jpg"), getDirs(path, "false", "?.jpg", "false", "300"));
		// maxfiles 1 caps the listing at one name, so the list holds the return code plus a single
		// entry.
		assertEquals(2, getDirs(path, "true", "*.*", "true", "1").size());
	}

	@Test
	public void pathThatIsNoFolderAnswersMinusOne() {
		// A path that names a file rather than a folder must give -1 and a "not a directory"
		// message.
		List answer = getDirs(path + "/a.txt", "false", "*.*", "true", "300");
		assertEquals("-1", answer.get(0));
		assertTrue(((String) answer.get(1)).endsWith("is not a directory."));
	}
}
