/*
 * Exercises the XML parser and path helpers by printing their results: it parses one command
 * string, shows the platform separator characters, converts backslash paths and checks absolute
 * versus relative paths. It then builds a PipeLoad with two arguments and executes it for a
 * ClientProxy whose working directory is set beforehand. Finally it turns a file URI into a local
 * path.
 */
package appRunner;

import clientRepresentation.ClientProxy;
import clientRepresentation.Dispatcher;

import renvoTro.ArgumentNotSupported;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import ixleTor.PBXMLReader;

import galneVik.PipeCommand;
import galneVik.PipeCommandList;
import galneVik.PipeLoad;

public class ParserTest {

	public static void main(String[] args) {
		PBXMLReader pbreader = new PBXMLReader(PipeCommandList.getInstance());
		
		System.out.println("::" + pbreader.parseCommand("<PB_load><user>Alex the <Xmler>asdf</Xmler></user></PB_load>") + "::");
	
		System.out.println(File.separatorChar + " " + File.pathSeparatorChar);
		
		System.out.println(PipeCommand.pathCharConversion("\\alex\\irgendwas\\test"));
		
		File absFile = new File("g:\\asdfhaskldjfh\\tmp");
		// isAbsolute depends on the platform: a drive-letter path counts as absolute on Windows
		// but not on Unix-like systems.
		System.out.println(absFile.toString() + " is absolut? " + absFile.isAbsolute());
		
		System.out.println("\\alex\\irgendwas\\test".replace('\\',File.separatorChar));
		
		String path = "g:/test/";
		path = PipeCommand.pathCharConversion(path);
		System.out.println(path + " " + PipeCommand.isRelativePath(path));
		
		PipeLoad loader = new PipeLoad(null);
		try {
			loader.setArgument(0,"test");
			loader.setArgument(1,"hihi.txt");
		} catch (ArgumentNotSupported e) {
			e.printStackTrace();
		}
		
		ClientProxy proxy = new ClientProxy("test",new Dispatcher());
		proxy.setWorkingDirectory("/wrkdir");
		loader.execute(proxy);
		
		// Converts an absolute file URI into a local path
		File file;
		URI uri;
		try {
			uri = new URI("file:///G:/test/asdfh/asdfljl\u00f6aksjdf/asdf");
			// new File(URI) accepts only an absolute hierarchical file URI; otherwise it throws
			// IllegalArgumentException, which is not caught here.
			file = new File(uri);
			System.out.println(file.getAbsolutePath());
		} catch (URISyntaxException e2) {
			e2.printStackTrace();
		}
	}

}
