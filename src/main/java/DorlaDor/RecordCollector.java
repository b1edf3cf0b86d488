package DorlaDor;

import java.util.Stack;
import java.util.Vector;

/**
 * Reads the records of API answers and collects them; its cursor walks the collected
 * records and pushes the current one to the call.
 */
public class RecordCollector
{
	public Vector<DataRecord> records = new Vector<DataRecord>();
	/** The cursor over the collected records. */
	public final Cursor cursor = new Cursor();

	/** Walks the collected records: hasNext() whether one is left, next() the next, push(call) pushes it. */
	public class Cursor
	{
		private int next = 0;
		private DataRecord current;

		public boolean hasNext()
		{
			return next < records.size();
		}

		public DataRecord next()
		{
			return current = records.get(next++);
		}

		public void push(StepInput call) throws ApiException
		{
			call.push(current);
		}

		/** Passes over count records. */
		public void skip(int count)
		{
			next = Math.min(records.size(), next + count);
		}
	}

	public void addRecord(DataRecord record) throws ApiException
	{
		records.add(record);
	}

	/**
	 * The records of the answer, each also given to addRecord. With row paths, one record per
	 * element at the first path (its fields named by their path below it, / written _); a second
	 * path below it gives one record per item there instead, with the fields of the element
	 * that holds it. Each mapped result (name to element path) is a field of every record, or
	 * the one field of the single record when there are no row paths: the element's text, or its
	 * XML when it holds elements.
	 */
	public DataRecord[] collect(ApiRequest request, String xml) throws ApiException
	{
		Vector<DataRecord> found = new Vector<DataRecord>();
		if (request.rowPaths.isEmpty())
			found.add(new DataRecord());
		else
		{
			String path = request.rowPaths.get(0);
			String item = request.rowPaths.size() > 1 ? request.rowPaths.lastElement().substring(path.length() + 1) : null;
			for (DataRecord row : new IndexedFieldWriter(new ParserSettings(path)).parse(xml))
			{
				for (int i = 0; item != null; i++)
				{
					String prefix = item + (i == 0 ? "" : "[" + i + "]") + "/";
					DataRecord r = new DataRecord();
					boolean has = false;
					for (String name : row.getNames())
					{
						if (name.startsWith(prefix)) has = true;
						if (name.startsWith(prefix)) r.put(flat(item + "/" + name.substring(prefix.length())), row.getValue(name));
						else if (!name.startsWith(item)) r.put(flat(name), row.getValue(name));
					}
					if (!has) break;
					found.add(r);
				}
				if (item == null)
				{
					DataRecord r = new DataRecord();
					for (String name : row.getNames()) r.put(flat(name), row.getValue(name));
					found.add(r);
				}
			}
		}
		for (String name : request.results.keySet())
		{
			String value = element(xml, request.results.get(name));
			for (DataRecord r : found) r.put(name, value);
		}
		for (DataRecord r : found) addRecord(r);
		return found.toArray(new DataRecord[0]);
	}

	private static String flat(String name)
	{
		return name.replace('/', '_');
	}

	/** The text of the first element at the path, or its XML when it holds elements; null when there is none. */
	static String element(final String xml, final String path) throws ApiException
	{
		final Stack<String> open = new Stack<String>();
		final Stack<Integer> starts = new Stack<Integer>();
		final String[] value = new String[1];
		new XmlTokenizer().parse(xml, new XmlTokenizer.Handler()
		{
			public void startElement(String namespace, String qname, AttributeList attributes, boolean empty, int line, int end)
			{
				open.push(qname);
				starts.push(end);
			}

			public void text(String text)
			{
			}

			public void endElement(String namespace, String qname, int start)
			{
				int begin = starts.pop();
				if (value[0] == null && ("/" + String.join("/", open)).equals(path))
				{
					String inner = start > begin ? xml.substring(begin, start) : "";
					value[0] = inner.indexOf('<') < 0 ? XmlTokenizer.decode(inner) : "<" + qname + ">" + inner + "</" + qname + ">";
				}
				open.pop();
			}
		});
		return value[0];
	}
}
