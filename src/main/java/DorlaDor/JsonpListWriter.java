/*
 * Writes each result row as a JSON array of quoted values inside a JSONP call. `writeHeader`
 * checks and writes the callback name and opens the "data" list, then each `writeValues` call
 * appends one row array. Keys are fixed from `columns` at header time. A "*" column instead makes
 * each row add any keys not seen before, so later rows may carry more values than earlier ones.
 * The filter then decides which keys are written.
 */
package DorlaDor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Writes result rows as JSONP arrays inside a "data" list.
 */
public class JsonpListWriter extends ListOutputWriter implements RowWriter{
	public ResultRow params=null;
	private boolean allKeys = false;
	private Vector keys = new Vector();
	private Hashtable labels = new Hashtable();
	private boolean first=true;
	private static final String CALLBACK_NAME = "[a-zA-Z_$][0-9a-zA-Z_$]*(\\.[a-zA-Z_$][0-9a-zA-Z_$]*)*";
	
	@Override
    public void writeValues(WriterContext cntx,ResultRow rsl)
    throws ApiException
    {
    	// The `first` flag puts a comma before every row except the first.
    	if(!first) out.append(",");
    	
    	out.append("[");
    	
    	if(allKeys) {
    		Vector v = rsl.getKeys(null,false);
    		for (int i=0; i<v.size(); i++) {
    			if(!keys.contains(v.get(i))) {
    				keys.add(v.get(i));
    			}
    		}
    	}
    	
    	boolean skip=true;
    	
    	for (int i=0; i<keys.size(); i++) {
    		
    		// An empty filter or one holding "*" lets every key through; otherwise only the keys
    		// named in the filter are written.
    		if(!((filter.size() <= 0) 
    				|| (filter.containsKey(keys.get(i))) 
    				|| (filter.containsKey("*")))) {
    			continue;
    		}
    		
    		if(!skip)out.append(",");
    		else skip = false;
    		
    		out.append("\"").append(escape(rsl.getValue((String)keys.get(i)))).append("\"");
    			
    	}
    	out.append("]");
    	first = false;
    	endRow(cntx);
    }
	@Override
	public void writeHeader(WriterContext cntx)
    throws ApiException
    {
		cntx.getSettings().set("jsonp","true");
    	super.writeHeader(cntx);
    	collectKeys();
    	String callback = cntx.request.callback;
    	// A non-empty callback must be dot-separated identifiers such as "app.handle"; an empty or
    	// null callback is allowed and writes nothing before the parenthesis.
    	if(!StringUtil.isEmpty(callback) && !callback.matches(CALLBACK_NAME)) {
    		throw ApiErrors.create("400", "Invalid callback name.");
    	}
    	out.append(callback == null ? "" : callback);
    	out.append("({\"data\":[");
    }
	private void collectKeys() 
	{
		// Runs once from `writeHeader`; a "*" key is not added as a column but switches on per-row
		// key collection.
		if(columns == null) return;
		
		Enumeration e = columns.keys();
		
		while(e.hasMoreElements()) {
			String key = e.nextElement().toString();
			if(key.equals("*")) {
				allKeys = true;
				continue;
			}
			keys.add(key);
			ColumnSet.Column ci = columns.get(key);
			if(!StringUtil.isEmpty(ci.label)) { 
				labels.put(key,ci.label);
			}
		}
			
	}
}
