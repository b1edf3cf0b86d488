package DorlaDor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Helpers that find and read script documents.
 */
public class SourceUtil {

	/** Fills "[name]" in the location from the item. */
	public static String resolvePath(String path, DataScope scope) {
		if (path == null || scope == null) return path;
		for (String name : scope.getAttributeNames("*")) {
			path = path.replace("[" + name + "]", scope.getValue(name));
		}
		return path;
	}

	/** Scripts held in a database are not available in this driver. */
	public static String loadFromDatabase(ThreadContext context, String path) throws ApiException {
		throw ApiErrors.create("500", "Database scripts are not supported: {0}.", path);
	}

	/** The text of "file.jar!/entry". */
	public static String readJar(String path) throws ApiException {
		int i = path.indexOf('!');
		if (i < 0) throw ApiErrors.create("404", "{0} names no jar entry.", path);
		return read(path, "jar:" + new File(path.substring(0, i)).toURI() + path.substring(i));
	}

	/** The text of a class-path resource. */
	public static String readResource(String path) throws ApiException {
		URL u = SourceUtil.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
		if (u == null) throw ApiErrors.create("404", "The resource {0} was not found.", path);
		return read(path, u.toString());
	}

	private static String read(String path, String url) throws ApiException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e) {
			throw ApiErrors.create("404", "Cannot read the script {0}: {1}", path, e.getMessage());
		}
	}

	public static boolean isBlank(String s) {
		return TextUtil.isEmpty(s);
	}

	/** The name of the compiled form of a script: "a/Clients.rsd" gives "a/Clients_rsd.class". */
	public static String toScriptName(String path) {
		int dot = path.lastIndexOf('.');
		return dot < 0 ? path + ".class" : path.substring(0, dot) + "_" + path.substring(dot + 1) + ".class";
	}

	/** The name a document is shown under: its file name. */
	public static String resolveName(String path) {
		return path == null ? "" : new File(path).getName();
	}
}
