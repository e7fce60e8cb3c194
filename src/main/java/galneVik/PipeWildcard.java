package galneVik;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts the names that match a wildcard: '*' stands for any run of characters,
 * '?' for exactly one, "*.*" for every name. Folders are always accepted so that
 * a recursive listing can descend into them.
 */
public class PipeWildcard implements FilenameFilter {
	private Pattern pattern;

	public PipeWildcard(String wildcard) {
		if (wildcard.equals("*.*")) wildcard = "*";
		String regex = "";
		for (int i = 0; i < wildcard.length(); i++) {
			char c = wildcard.charAt(i);
			if (c == '*') regex += ".*";
			else if (c == '?') regex += ".";
			else regex += Pattern.quote(String.valueOf(c));
		}
		pattern = Pattern.compile(regex);
	}

	public boolean accept(File dir, String name) {
		return new File(dir, name).isDirectory() || pattern.matcher(name).matches();
	}
}
