package DorlaDor;

/**
 * A node path split into its steps (see PathCompiler).
 */
public class CompiledPath {
	private final String[] steps;

	CompiledPath(String[] steps) {
		this.steps = steps;
	}

	String[] getSteps() {
		return steps;
	}
}
