package DorlaDor;

import java.util.regex.Pattern;

/**
 * Compiles a row node path: names (letters, digits, _ and -, not starting with a digit or -)
 * joined by /.
 */
final class PathCompiler {
	private static final Pattern STEP = Pattern.compile("[A-Za-z_][A-Za-z0-9_\\-]*");

	private PathCompiler() {
	}

	/** The compiled path, or null when the text is not a path. */
	static CompiledPath compile(String path) {
		if (path == null) return null;
		String[] steps = path.split("/", -1);
		for (String s : steps) {
			if (!STEP.matcher(s).matches()) return null;
		}
		return new CompiledPath(steps);
	}
}
