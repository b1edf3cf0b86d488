package DorlaDor;

import java.util.Hashtable;

/**
 * A table: its name, description and attributes (the script's rsb:info attributes and the
 * annotations a TableProvider gives it).
 */
public class TableDefinition
{
	private final String name;
	private String description;
	private final Hashtable<String, String> attributes = new Hashtable<String, String>();

	public TableDefinition(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	/** Adds the annotations to the attributes. */
	public void setAnnotations(Hashtable annotations)
	{
		for (Object key : annotations.keySet())
			if (annotations.get(key) != null) attributes.put((String) key, String.valueOf(annotations.get(key)));
	}

	public String getAttribute(String attribute)
	{
		return attributes.get(attribute);
	}
}
