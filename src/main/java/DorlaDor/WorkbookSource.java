package DorlaDor;

import java.io.InputStream;

/**
 * A script held in a workbook template. This build reads no workbooks, so loading one fails.
 */
public class WorkbookSource extends SourceDocument {

	public WorkbookSource(String path, String st) {
		super(path, st);
	}

	public void load(InputStream in) throws ApiException {
		load();
	}

	public void load() throws ApiException {
		throw ApiErrors.create("500", "Workbook scripts are not supported: {0}.", path);
	}
}
