package DorlaDor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a statement into a request: each WHERE comparison is offered to addFilter (CONTAINS
 * and other function predicates to handleContainsFilter), the columns an INSERT or UPDATE sets
 * become parameters, and buildQuery makes the request from the filters.
 */
public abstract class RequestBuilder
{
	protected Hashtable<String, QueryFilter> filters = new Hashtable<String, QueryFilter>();
	protected Operation operation;
	protected SqlStatement statement;
	protected String requestQuery;
	/** The table's columns and inputs. */
	protected ColumnList metadata;
	private Hashtable<String, RequestParameter> parameters = new Hashtable<String, RequestParameter>();

	/** Takes the statement of the request; the statement's kind gives the operation. */
	public void setRequest(SqlStatement statement, ColumnList metadata)
	{
		this.statement = statement;
		this.metadata = metadata;
		this.operation = Operation.valueOf(statement.getKind().name());
	}

	public abstract boolean addFilter(FilterOperator op, FilterOperand left, FilterOperand right, boolean isRef) throws ApiException;

	public abstract String buildQuery() throws ApiException;

	/** Called for the id filter before its value is used; the base leaves it as it is. */
	public void prepareFilterValue(QueryFilter filter) throws ApiException
	{
	}

	/** A function predicate the subclass does not take is not a filter of the request. */
	public boolean handleContainsFilter(Expression expr, ArrayList<QueryFilter> filters, boolean not) throws ApiException
	{
		return false;
	}

	/** Reads the filters and parameters of the statement and builds the request. */
	public void validate() throws ApiException
	{
		filters.clear();
		parameters.clear();
		Expression where = null;
		Vector<String> names = new Vector<String>();
		Vector<Expression> values = new Vector<Expression>();
		if (statement instanceof SelectStatement) where = ((SelectStatement) statement).getFirstQuery().getWhere();
		if (statement instanceof DeleteStatement) where = ((DeleteStatement) statement).getWhere();
		if (statement instanceof UpdateStatement)
		{
			where = ((UpdateStatement) statement).getWhere();
			names = ((UpdateStatement) statement).getColumns();
			values = ((UpdateStatement) statement).getValues();
		}
		if (statement instanceof InsertStatement)
		{
			names = ((InsertStatement) statement).getColumns();
			values = ((InsertStatement) statement).getValues();
		}
		for (int i = 0; i < names.size(); i++)
		{
			ColumnDefinition column = metadata.getColumn(names.get(i));
			if (column == null) throw ApiErrors.create("500", "Column {0} was not found.", names.get(i));
			String value = values.get(i).evaluate(new HashMap<String, String>());
			parameters.put(column.getName().toLowerCase(), new RequestParameter(column.getName(), value, column));
		}
		readFilters(where);
		requestQuery = buildQuery();
	}

	private void readFilters(Expression e) throws ApiException
	{
		if (e instanceof Conjunction)
		{
			readFilters(((Conjunction) e).getLeft());
			readFilters(((Conjunction) e).getRight());
		}
		else if (e instanceof Comparison && ((Comparison) e).getLeft() instanceof FunctionCall)
			handleContainsFilter(e, new ArrayList<QueryFilter>(filters.values()), false);
		else if (e instanceof Comparison && ((Comparison) e).getLeft() instanceof ColumnReference && !(((Comparison) e).getRight() instanceof ColumnReference))
		{
			FilterOperand left = new FilterOperand(), right = new FilterOperand();
			FilterParser.readColumn((ColumnReference) ((Comparison) e).getLeft(), left, metadata, null);
			FilterParser.readValue(((Comparison) e).getRight(), right);
			if (left.column != null) addFilter(((Comparison) e).getOperator(), left, right, false);
		}
	}

	/** The columns an INSERT or UPDATE sets, by lower-case name. */
	public Hashtable<String, RequestParameter> getParameters()
	{
		return parameters;
	}

	/**
	 * The first of the paths whose {Name} placeholders all have a filter (names matched without
	 * case), with the values put in (URL-encoded when encode is set); the first path when none
	 * with placeholders fits.
	 */
	public String buildSuffix(Hashtable<String, QueryFilter> filters, String[] paths, boolean encode)
	{
		Hashtable<String, String> values = new Hashtable<String, String>();
		for (String key : filters.keySet())
			if (filters.get(key).getValue() != null) values.put(key.toLowerCase(), filters.get(key).getValue());
		for (String path : paths)
		{
			Matcher m = Pattern.compile("\\{([^}]+)\\}").matcher(path);
			StringBuffer out = new StringBuffer();
			boolean found = false, all = true;
			while (m.find())
			{
				found = true;
				String v = values.get(m.group(1).toLowerCase());
				all &= v != null;
				m.appendReplacement(out, Matcher.quoteReplacement(v == null ? "" : encode ? URLEncoder.encode(v, StandardCharsets.UTF_8) : v));
			}
			m.appendTail(out);
			if (found && all) return out.toString();
		}
		return paths[0];
	}
}
