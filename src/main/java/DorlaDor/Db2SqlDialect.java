package DorlaDor;

/**
 * The DB2 flavour of SQL: a row limit is FETCH FIRST n ROWS ONLY.
 */
class Db2SqlDialect extends SqlDialect {
	Db2SqlDialect() {
		super(false);
	}

	@Override
	String limit(int n) {
		return " FETCH FIRST " + n + " ROWS ONLY";
	}
}
