package DorlaDor;

/**
 * ALTER [LOCAL] VIEW name [(columns)] AS query.
 */
public class AlterViewStatement extends ViewDefinitionStatement {
	AlterViewStatement(boolean local, TableReference view, PartList<String> columns, String query) {
		super(local, view, columns, query);
	}
}
