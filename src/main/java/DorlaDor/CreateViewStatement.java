package DorlaDor;

/**
 * CREATE [LOCAL] VIEW name [(columns)] AS query.
 */
public class CreateViewStatement extends ViewDefinitionStatement {
	CreateViewStatement(boolean local, TableReference view, PartList<String> columns, String query) {
		super(local, view, columns, query);
	}
}
