/*
 * The constructor turns the whole text into tokens up front, ending with an E token. Recursive
 * descent then moves the index next forward only when a token is taken. Each ? met is numbered
 * into parameters, which parse copies onto the statement once the text is consumed. Token
 * positions are character offsets into sql; they feed error messages and let a view keep its
 * query's original text.
 */
package DorlaDor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

/**
 * Parses the SQL a driver user sends: SELECT (with UNION and LIMIT), INSERT, UPDATE, DELETE,
 * EXEC, DESCRIBE and CREATE / ALTER / DROP [LOCAL] VIEW. Identifiers may be quoted with [], "" or
 * ``; ? marks a parameter.
 */
public final class SqlParser {
	/**
	 * Words an unquoted identifier may not be; quoted, as [FROM], they still work as names. Words
	 * outside the set, such as EXEC, VIEW, TRUE or COUNT, pass as identifiers.
	 */
	private static final HashSet<String> KEYWORDS = new HashSet<String>(Arrays.asList("SELECT", "FROM", "WHERE",
			"AND", "OR", "UNION", "ALL", "LIMIT", "AS", "INSERT", "INTO", "VALUES", "UPDATE", "SET", "DELETE", "IS",
			"NOT", "NULL", "DISTINCT"));

	/** A token: its kind (I identifier, Q quoted identifier, S string, N number, P ?, O symbol, E end). */
	private static final class Token {
		final char kind;
		final String text;
		final int pos;

		Token(char kind, String text, int pos) {
			this.kind = kind;
			this.text = text;
			this.pos = pos;
		}
	}

	private final String sql;
	private final Vector<Token> tokens = new Vector<Token>();
	/**
	 * Never passes the final E token, since no check accepts E.
	 */
	private int next;
	private SqlStatement statement;
	private final Vector<Parameter> parameters = new Vector<Parameter>();

	private SqlParser(String sql) throws ApiException {
		this.sql = sql;
		tokenize();
	}

	/**
	 * Parses one statement; a trailing ; is allowed.
	 * @throws ApiException when the text is not a statement the driver knows.
	 */
	public static SqlStatement parse(String sql) throws ApiException {
		// Empty text gets past this check and fails later as an unexpected end, since only E is
		// left.
		if (sql == null)
			throw ApiErrors.create("SqlParser", "The SQL statement is empty.");
		SqlParser p = new SqlParser(sql);
		SqlStatement st = p.statement();
		// One trailing ; is optional; any token after it is reported as unexpected.
		p.accept(";");
		if (p.peek().kind != 'E')
			throw p.unexpected();
		st.getParameters().addAll(p.parameters);
		return st;
	}

	private void tokenize() throws ApiException {
		int i = 0, n = sql.length();
		while (i < n) {
			char c = sql.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '-' && i + 1 < n && sql.charAt(i + 1) == '-') {
				while (i < n && sql.charAt(i) != '\n') i++;
			} else if (c == '\'' || c == '"' || c == '[' || c == '`') {
				// Strings and the three identifier quotes share one loop. A doubled closing
				// character stands for one: 'it''s' gives it's, [a]]b] gives a]b. An unclosed
				// quote fails with its start position.
				char close = c == '[' ? ']' : c;
				StringBuilder sb = new StringBuilder();
				for (i++;; i++) {
					if (i >= n)
						throw ApiErrors.create("SqlParser", "Missing {0} for the text that starts at position {1}.", String.valueOf(close), start);
					if (sql.charAt(i) == close) {
						if (i + 1 < n && sql.charAt(i + 1) == close) {
							sb.append(close);
							i++;
						} else break;
					} else sb.append(sql.charAt(i));
				}
				i++;
				tokens.add(new Token(c == '\'' ? 'S' : 'Q', sb.toString(), start));
			} else if (Character.isLetter(c) || c == '_' || c == '@') {
				i++;
				while (i < n && (Character.isLetterOrDigit(sql.charAt(i)) || sql.charAt(i) == '_')) i++;
				// A leading @ is dropped, so @id and id give the same identifier.
				tokens.add(new Token('I', sql.substring(c == '@' ? start + 1 : start, i), start));
			} else if (Character.isDigit(c) || (c == '-' && i + 1 < n && Character.isDigit(sql.charAt(i + 1)))) {
				i++;
				while (i < n && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.')) i++;
				tokens.add(new Token('N', sql.substring(start, i), start));
			} else if (c == '?') {
				i++;
				tokens.add(new Token('P', "?", start));
			} else if ("<>!".indexOf(c) >= 0 && i + 1 < n && "=>".indexOf(sql.charAt(i + 1)) >= 0 && !(c == '>' && sql.charAt(i + 1) == '>')) {
				i += 2;
				tokens.add(new Token('O', sql.substring(start, i), start));
			} else if ("=<>(),.*;".indexOf(c) >= 0) {
				i++;
				tokens.add(new Token('O', String.valueOf(c), start));
			} else {
				// Anything else, such as a lone ! or +, fails the whole parse.
				throw ApiErrors.create("SqlParser", "Unexpected character {0} at position {1}.", String.valueOf(c), start);
			}
		}
		tokens.add(new Token('E', "", n));
	}

	private Token peek() {
		return tokens.get(next);
	}

	private boolean isWord(Token t, String word) {
		return t.kind == 'I' && t.text.equalsIgnoreCase(word);
	}

	/** Takes the next token when it is the keyword or symbol given. */
	private boolean accept(String word) {
		Token t = peek();
		// Keywords match case-insensitively but only as unquoted tokens, so [SELECT] never
		// matches; symbols must match exactly.
		if (isWord(t, word) || (t.kind == 'O' && t.text.equals(word))) {
			next++;
			return true;
		}
		return false;
	}

	private void expect(String word) throws ApiException {
		if (!accept(word))
			throw ApiErrors.create("SqlParser", "Expected {0} at position {1}.", word, peek().pos);
	}

	private ApiException unexpected() {
		Token t = peek();
		return t.kind == 'E' ? ApiErrors.create("SqlParser", "Unexpected end of the statement.")
				: ApiErrors.create("SqlParser", "Unexpected token {0} at position {1}.", t.text, t.pos);
	}

	/** An identifier, quoted or not; keywords are refused unless quoted. */
	private String identifier() throws ApiException {
		if (!atIdentifier()) throw unexpected();
		return tokens.get(next++).text;
	}

	private boolean atIdentifier() {
		Token t = peek();
		return t.kind == 'Q' || (t.kind == 'I' && !KEYWORDS.contains(t.text.toUpperCase()));
	}

	private SqlStatement statement() throws ApiException {
		Token t = peek();
		if (isWord(t, "SELECT")) return select();
		if (accept("INSERT")) return insert();
		if (accept("UPDATE")) return update();
		if (accept("DELETE")) {
			expect("FROM");
			DeleteStatement d = new DeleteStatement(tableName(true));
			if (accept("WHERE")) d.setWhere(condition());
			return d;
		}
		if (accept("EXEC") || accept("EXECUTE")) return exec();
		if (accept("DESCRIBE")) return new DescribeStatement(tableName(false));
		if (accept("CREATE")) return view(0);
		if (accept("ALTER")) return view(1);
		if (accept("DROP")) return view(2);
		throw unexpected();
	}

	/**
	 * UNIONs nest to the left: A UNION B UNION ALL C becomes Union(Union(A, B, false), C, true). A
	 * LIMIT applies to that whole result.
	 */
	private SelectStatement select() throws ApiException {
		SelectStatement st = query();
		while (accept("UNION")) {
			boolean all = accept("ALL");
			st = new UnionStatement(st, query(), all);
		}
		if (accept("LIMIT")) {
			Token t = peek();
			if (t.kind != 'N') throw unexpected();
			try {
				// A LIMIT that is not an int, such as 2.5, is reported as unexpected; -1 parses.
				st.setLimit(Integer.parseInt(t.text));
			} catch (NumberFormatException e) {
				throw unexpected();
			}
			next++;
		}
		return st;
	}

	private SelectQuery query() throws ApiException {
		expect("SELECT");
		SelectQuery q = new SelectQuery();
		Vector<Expression> items = new Vector<Expression>();
		if (!accept("*")) {
			do {
				Expression e = expression();
				// An alias may follow with or without AS. FROM is a keyword, not an identifier, so
				// it ends the item.
				if (accept("AS")) e.alias = identifier();
				else if (atIdentifier()) e.alias = identifier();
				items.add(e);
			} while (accept(","));
		}
		if (accept("FROM")) q.setTable(tableName(true));
		// Items are read before FROM, so each gets its table only once the FROM table is known.
		// SELECT * leaves the list empty.
		for (Expression e : items) {
			e.table = q.getTable();
			q.getColumns().add(e);
		}
		if (accept("WHERE")) q.setWhere(condition());
		return q;
	}

	/** [catalog.][schema.]name [[AS] alias] */
	private TableReference tableName(boolean alias) throws ApiException {
		Vector<String> parts = new Vector<String>();
		do {
			parts.add(identifier());
		} while (accept("."));
		if (parts.size() > 3) throw ApiErrors.create("SqlParser", "Too many parts in the name {0}.", String.join(".", parts));
		String a = null;
		if (alias && (accept("AS") || atIdentifier())) a = identifier();
		int n = parts.size();
		// Parts are read from the right: s.t gives schema s and name t; c.s.t adds catalog c.
		return new TableReference(n > 2 ? parts.get(0) : null, n > 1 ? parts.get(n - 2) : null, parts.get(n - 1), a);
	}

	private SqlStatement insert() throws ApiException {
		expect("INTO");
		InsertStatement st = new InsertStatement(tableName(false));
		expect("(");
		do {
			st.getColumns().add(identifier());
		} while (accept(","));
		expect(")");
		expect("VALUES");
		expect("(");
		do {
			st.getValues().add(expression());
		} while (accept(","));
		expect(")");
		// (a, b) VALUES (1) fails, naming 2 columns and 1 value.
		if (st.getColumns().size() != st.getValues().size())
			throw ApiErrors.create("SqlParser", "The INSERT names {0} columns but gives {1} values.", st.getColumns().size(), st.getValues().size());
		return st;
	}

	private SqlStatement update() throws ApiException {
		UpdateStatement st = new UpdateStatement(tableName(false));
		expect("SET");
		do {
			st.getColumns().add(identifier());
			expect("=");
			st.getValues().add(expression());
		} while (accept(","));
		if (accept("WHERE")) st.setWhere(condition());
		return st;
	}

	private SqlStatement exec() throws ApiException {
		ExecStatement st = new ExecStatement(tableName(false));
		// Inputs are read only when the next token is neither the end nor ;.
		if (peek().kind != 'E' && !(peek().kind == 'O' && peek().text.equals(";"))) {
			do {
				String name = identifier();
				expect("=");
				st.getInputs().put(name, expression());
			} while (accept(","));
		}
		return st;
	}

	/** CREATE (0), ALTER (1) or DROP (2) [LOCAL] VIEW name [(columns)] [AS query]. */
	private SqlStatement view(int kind) throws ApiException {
		boolean local = accept("LOCAL");
		expect("VIEW");
		TableReference name = tableName(false);
		PartList<String> columns = new PartList<String>();
		if (accept("(")) {
			do {
				columns.add(identifier());
			} while (accept(","));
			expect(")");
		}
		if (kind == 2) return new DropViewStatement(local ? "LOCAL VIEW" : "VIEW", name, columns);
		expect("AS");
		// select() parses the query only to check it. The raw text from its first token up to the
		// next token's start is kept, trimmed. Any ? inside grows parameters, which fails the
		// statement.
		int from = next;
		int count = parameters.size();
		select();
		String query = sql.substring(tokens.get(from).pos, peek().pos).trim();
		if (parameters.size() > count)
			throw ApiErrors.create("SqlParser", "A view cannot take parameters.");
		return kind == 0 ? new CreateViewStatement(local, name, columns, query) : new AlterViewStatement(local, name, columns, query);
	}

	/** predicate [AND predicate]... */
	private Expression condition() throws ApiException {
		// Only AND joins predicates, nesting to the left. OR has no rule, so it ends up reported
		// as unexpected.
		Expression e = predicate();
		while (accept("AND")) e = new Conjunction(e, predicate());
		return e;
	}

	private Expression predicate() throws ApiException {
		if (accept("(")) {
			Expression e = condition();
			expect(")");
			return e;
		}
		Expression left = expression();
		if (accept("IS")) {
			FilterOperator op = accept("NOT") ? FilterOperator.IS_NOT : FilterOperator.IS;
			expect("NULL");
			return new Comparison(left, op, new Literal(null, false));
		}
		Token t = peek();
		FilterOperator op = t.kind == 'O' ? FilterOperator.fromSymbol(t.text) : null;
		if (op != null) {
			next++;
			return new Comparison(left, op, expression());
		}
		// A bare call, as in WHERE CONTAINS(a, 'x'), becomes call IS true.
		if (left instanceof FunctionCall)
			return new Comparison(left, FilterOperator.IS, new Literal("true", false));
		throw unexpected();
	}

	/** A literal, ?, column, function call or a parenthesized expression. */
	private Expression expression() throws ApiException {
		Token t = peek();
		if (t.kind == 'S' || t.kind == 'N') {
			next++;
			return new Literal(t.text, t.kind == 'S');
		}
		if (t.kind == 'P') {
			next++;
			// Numbered from 1 in text order: a = ? AND b = ? gives 1 and 2.
			Parameter p = new Parameter(parameters.size() + 1);
			parameters.add(p);
			return p;
		}
		if (accept("NULL")) return new Literal(null, false);
		if (accept("(")) {
			Expression e = expression();
			expect(")");
			return e;
		}
		// TRUE and FALSE are not keywords, so this test must precede identifier(), which would
		// take them as columns.
		if (t.kind == 'I' && (t.text.equalsIgnoreCase("TRUE") || t.text.equalsIgnoreCase("FALSE"))) {
			next++;
			return new Literal(t.text.toLowerCase(), false);
		}
		// identifier() refuses DISTINCT, so DISTINCT( becomes a call here. The look-ahead stays in
		// range because E always follows.
		if (t.kind == 'I' && isWord(t, "DISTINCT") && tokens.get(next + 1).text.equals("(")) {
			next++;
			return call(t.text);
		}
		String name = identifier();
		// Only an unquoted name before ( is a call; next-- lets call() read the ( itself.
		if (t.kind == 'I' && accept("(")) {
			next--;
			return call(name);
		}
		if (accept(".")) {
			if (accept("*")) return new ColumnReference(name, "*");
			return new ColumnReference(name, identifier());
		}
		return new ColumnReference(null, name);
	}

	/** name(arguments); DISTINCT x in the arguments becomes DISTINCT(x). */
	private FunctionCall call(String name) throws ApiException {
		expect("(");
		ArgumentList args = new ArgumentList();
		if (accept("*")) {
			args.add(new ColumnReference(null, "*"));
		} else if (!(peek().kind == 'O' && peek().text.equals(")"))) {
			do {
				// A bare DISTINCT wraps the next argument, so COUNT(DISTINCT a) and
				// COUNT(DISTINCT(a)) give the same tree.
				if (isWord(peek(), "DISTINCT") && !tokens.get(next + 1).text.equals("(")) {
					next++;
					ArgumentList one = new ArgumentList();
					one.add(expression());
					args.add(new FunctionCall("DISTINCT", null, one));
				} else args.add(expression());
			} while (accept(","));
		}
		expect(")");
		return new FunctionCall(name, null, args);
	}
}
