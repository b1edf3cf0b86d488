package DorlaDor;

/**
 * A precompiled script. This build runs scripts from their markup only, so linking one fails.
 */
public class CompiledSource extends SourceDocument {

	public CompiledSource(String path, String st) {
		super(path, st);
	}

	public boolean isLinked() {
		return script != null;
	}

	public void link(ThreadContext context) throws ApiException {
		throw ApiErrors.create("500", "Compiled scripts are not supported: {0}.", path);
	}
}
