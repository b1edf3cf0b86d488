/*
 * Iterates over rows of delimited text held in one slot of a `ParamSource`. On the first
 * `hasNext`, `load` reads the value at `index` and parses it with the separator for `key`, or a
 * comma by default. `ValueRows` takes the first row as column names and the rest as data.
 * `getValue` reads the current row by normalized column name. `reset` rewinds, and with
 * `forceLoad` re-reads the source on the next `hasNext`.
 */
package DorlaDor;

import java.util.Hashtable;
import java.util.Vector;

class ParamValues implements ParamIterator {
	private ParamSource source;
	private int			index;
	private ParamInfo	key;
	private boolean loaded;
	private ValueRows rows;
	
	public ParamValues(ParamSource source, int index, ParamInfo key) {
		this.source = source;
		this.index = index;
		this.key = key;
	}

	/* (non-Javadoc)
	 * @see DorlaDor.ParamIterator#reset(boolean)
	 */
	@Override
	public void reset(boolean forceLoad) throws Exception {
		// Clearing `loaded` only defers the reload to the next `hasNext`; until then the old rows
		// are rewound and kept.
		if(forceLoad) loaded = false;
		if(rows != null) rows.rewind();
	}
	
	/* (non-Javadoc)
	 * @see DorlaDor.ParamIterator#hasNext()
	 */
	@Override
	public boolean hasNext() throws Exception {
		if(!loaded)load();
		
		if(rows != null) {
			return rows.next();
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see DorlaDor.ParamIterator#getValue(java.lang.String)
	 */
	@Override
	public String getValue(String name) throws Exception {
		if(rows != null) return rows.getValue(name);
		return null;
	}

	/* (non-Javadoc)
	 * @see DorlaDor.ParamIterator#matches(DorlaDor.ParamInfo)
	 */
	@Override
	public boolean matches(ParamInfo k) {
		// Compares by identity, so only the same `ParamInfo` instance matches.
		return key == k;
	}
	
	private String getSeparator() throws Exception {
		String s = ParamFormats.getSeparator(key);
		if(StringUtil.isEmpty(s)) return ",";
		return s;
	}
	
	private void load() throws Exception {
		loaded = true;
		String s = (String)source.getValue(index);
		
		rows = new ValueRows();
		
		// An empty value leaves `rows` empty, so `hasNext` returns false at once.
		if(!StringUtil.isEmpty(s)) {
			DelimitedParser parser = new DelimitedParser(rows, getSeparator(), true);
			
			parser.parse(s);
			parser.finish();
		}
	}
	
	 static class ValueRows implements RowListener {

		private boolean started=false;
		private Hashtable columnIndex = new Hashtable();
		private int headerCount = 0;
		private Vector<Vector<String>> rows = new Vector<Vector<String>>();
		private Vector<String> currentRow;
		/**
		 * -1 means before the first row; each `next` moves forward one step and reports whether a
		 * row is there.
		 */
		private int position = -1;
		
		public ValueRows() {
			super();
		}

		public int size() {
			return rows.size();
		}
		
		public boolean next() {
			position++;
			return position < size();
		}
		
		public void rewind() {
			position = -1;
		}
		
		
		public String getValue(String columnName) {
			if(position < 0 || position >= size())return null;
			Vector<String> row = rows.get(position);
			String colName = StringUtil.normalizeKey(columnName);
			if(columnIndex.containsKey(colName)) {
				int colIndex = ((Integer)columnIndex.get(colName)).intValue();
				// A row shorter than the header returns null for its missing columns.
				if(colIndex >= 0 && colIndex < row.size())return row.get(colIndex);
			}
			return null;
		}
		
		@Override
		public void addValue(String s) {
			if(!started) {
				// Header values map to their column numbers in order: "Name,Age" gives Name to 0
				// and Age to 1.
				columnIndex.put(StringUtil.normalizeKey(s), new Integer(headerCount++));
			}else {
				if(currentRow == null) 
					currentRow = new Vector<String>();
				currentRow.add(s);
			}
			
		}

		@Override
		public void finishRow() {
			// The first `finishRow` ends the header; a data row that received no values is not
			// stored.
			started=true;
			if(currentRow != null && currentRow.size() > 0) {
				rows.add(currentRow);
			}
			currentRow = null;
		}

	}

}
