package DorlaDor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A script document read from text or from a file.
 */
public class DocumentSource extends SourceDocument {
	public boolean checkCache = true;

	public DocumentSource(String path) {
		super(path, null);
	}

	public DocumentSource(String path, String st) {
		super(path, st);
	}

	/** Compiles the text; base is the folder of the document. */
	public void load(String base, String path, String text, Object a, Object b) throws ApiException {
		if (path != null) this.path = path;
		script = new CompiledScript(this.path, text);
	}

	public void loadFile() throws ApiException {
		try {
			load(null, path, new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), null, null);
		}
		catch (IOException e) {
			throw new ApiException("500", "Cannot read the script " + path + ": " + e.getMessage());
		}
	}
}
