package DorlaDor;

/**
 * Walks the table sources of a statement, both sides of a UNION included.
 */
final class fnb {
	/** A visitor that collects every table. */
	static final lib ALL = new lib() {
		public vmb a(vmb table, tnb type) {
			return table;
		}

		public boolean b(vmb table, tnb type) {
			return true;
		}

		public boolean c(vmb table, tnb type) {
			return true;
		}
	};

	private fnb() {
	}

	/**
	 * The tables the visitor collects, in the order written.
	 */
	static gkb<vmb> a(SqlStatement statement, lib visitor) throws Exception {
		gkb<vmb> tables = new gkb<vmb>();
		walk(statement, visitor, tables);
		return tables;
	}

	private static void walk(SqlStatement statement, lib visitor, gkb<vmb> tables) {
		if (statement instanceof UnionStatement) {
			walk(((UnionStatement) statement).getLeft(), visitor, tables);
			walk(((UnionStatement) statement).getRight(), visitor, tables);
		} else if (statement != null && statement.s() != null) {
			vmb t = statement.s();
			if (visitor.c(t, tnb.SimpleTable) && visitor.b(t, tnb.SimpleTable))
				tables.add(visitor.a(t, tnb.SimpleTable));
		}
	}
}
