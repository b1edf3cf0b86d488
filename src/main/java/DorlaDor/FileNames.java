/*
 * Splits the last name segment of a path at its final dot; example: for a/b.tar.gz the base name
 * is b.tar and the extension is gz.
 */
package DorlaDor;

import java.io.File;

/**
 * Base name and extension of a file name.
 */
public class FileNames {

	public static String getBaseName(String path) {
		String n = new File(path).getName();
		int dot = n.lastIndexOf('.');
		return dot < 0 ? n : n.substring(0, dot);
	}

	public static String getExtension(String path) {
		String n = new File(path).getName();
		int dot = n.lastIndexOf('.');
		return dot < 0 ? "" : n.substring(dot + 1);
	}
}
