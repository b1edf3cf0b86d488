package DorlaDor;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Builds the Info keyword element from the attributes of its settings.
 */
public class InfoElement implements ScriptElement
{
    static final PrefixedNames INFO_TYPE = new PrefixedNames("info", "rsb:info", "api:info", "arc:info");

	/**
	 * The element wrapper that we are targeting.
	 */
	private ElementWrapper element = null;

	/*
	 * The tag name of this element.
	 */
	private String tagName = null;

	/**
	 * The settings element source we are dealing with.
	 */
	private ElementSettings source = null;


	/**
	 * Initializes a new instance of the Info element.
	 *
	 * @param src the settings class that represents the element.
	 */
	public InfoElement(ElementSettings src) throws ScriptException
	{
		source = src;
		// Resolved before the attribute loop because the exception thrown there uses getTagName().
		tagName = INFO_TYPE.forSettings(source);

		//setup default for includes..
		String descAttr = "";
		String titleAttr = "";
		String keywordsAttr = "";
		String treatAsAttr = "list";
		String urlAttr = "";
		String propAttr = "";
		String compileOptions = "";
		// -1 means no validate attribute was given; 1 is "true" in any case, and 0 is any other
		// value.
		int validateAttr = -1;

		String connection = "";

		String restrictUser = "";
		String restrictRole = "";

		//contains _other_ attr for matching
		Hashtable others = new Hashtable();

		//parse any code and config from the wrapper
		ScriptParser.parse( source.getCode() );

		//loop through all our attributes
		Enumeration aenum = source.attributes.elements();
		// A later attribute overwrites an earlier one that matches the same branch.
		while ( aenum.hasMoreElements() )
		{
			SettingsAttribute attr = (SettingsAttribute) aenum.nextElement();
			String aname = attr.getName();
			// Escaped here, as every value is written into a quoted attribute below.
			String avalue = ApiSession.escape( attr.getValue() );

			//check for a recognized attr
			if ( aname.startsWith( "desc" ) )
			{
				descAttr = avalue;
			}
			else if ( aname.startsWith( "title" ) )
			{
				titleAttr = avalue;
			}
			else if ( aname.startsWith( "url" ) )
			{
				urlAttr = avalue;
			}
			else if ( aname.toLowerCase().equals( "treatas" ) )
			{
				treatAsAttr = avalue;
			}
			else if ( aname.toLowerCase().equals( "keywords") )
			{
				keywordsAttr = avalue;
			}
			//admin sets
			else if ( aname.toLowerCase().startsWith( "prop" ) )
			{
				propAttr = avalue;
			}
			else if ( aname.toLowerCase().equals( "validate" ) )
			{
				validateAttr = avalue.toLowerCase().equals( "true" ) ? 1 : 0;
			}
            else if ( aname.toLowerCase().equals( "compileoptions" ) )
            {
                compileOptions = avalue;
            }
			else if ( aname.toLowerCase().equals( "connection" ) )
			{
				connection = avalue;
			}
			else if ( aname.toLowerCase().equals( "restrictuser" ) )
			{
				restrictUser = avalue;
			}
			else if ( aname.toLowerCase().equals( "restrictrole" ) )
			{
				restrictRole = avalue;
			}
			//dont copy arc: or api: attributes
			else if ( !attr.getPrefix().equals( "other" ) )
			{
				// Any unrecognized attribute whose prefix is not "other" stops construction of the
				// element.
				throw new ScriptException( getTagName(), "Attribute " + aname + " is not recognized by Info keyword.", source );
			}
			//copy others
			else
			{
				//add to hashtable for pair
				others.put( "other:" + aname, avalue );
			}
		}

		//create the attrs for the body header
		StringBuilder attrs = new StringBuilder();
		// Every fixed attribute is always written, in this order, and is empty when it was not
		// given.
		attrs.append( "<" ).append( getTagName() ).append( " description=\"" ).append( descAttr );
		attrs.append( "\" keywords=\"" ).append( keywordsAttr );
		attrs.append( "\" title=\"" ).append( titleAttr );
		attrs.append( "\" treatas=\"" ).append( treatAsAttr );
		attrs.append( "\" url=\"" ).append( urlAttr );
		attrs.append( "\" properties=\"" ).append( propAttr );
        attrs.append( "\" compileoptions=\"" ).append( compileOptions );

		attrs.append( "\" connection=\"" ).append( connection );

		attrs.append( "\" restrictuser=\"" ).append( restrictUser );
		attrs.append( "\" restrictrole=\"" ).append( restrictRole );

		Enumeration oenum = others.keys();
		while ( oenum.hasMoreElements() )
		{
			String key = (String) oenum.nextElement();
			attrs.append( "\" " ).append( key ).append( "=\"" ).append( (String)others.get( key ) );
		}
		// Closes the quote of the last attribute, whether it is a fixed one or an "other:" one.
		attrs.append( "\" " );

		//add in defined validation
		if ( validateAttr != -1 )
		{
			// validate is written only when it was given, for example `validate="false" `.
			attrs.append( "validate=\"" ).append( ( validateAttr == 1  ? "true" : "false" ) ).append( "\" " );
		}

		attrs.append( ">" );

		element = new ElementWrapper(getTagName(), SourceUtil.resolveName( source.origin.path ));
		//create the javascript wrapper
		element.wrap( attrs.toString(),
			//any javascript
			( source.script != null && source.script.length() > 0 ? source.script.toString() : null ),
			"</", getTagName(), ">" );
	}

	/**
	 * Accepts a visitor to process this element, the implementation will pick which
	 * methods to visit this element with.
	 *
	 * @param visitor the visitor to process this element
	 * @throws  ApiException  if there is a problem accepting the visitor.
	 */
	@Override
	public void accept(ThreadContext visitor) throws ApiException
	{
		// The line is set before begin, so anything the visitor reports points at this element.
		visitor.setLine(source.lineNumber);
		visitor.beginElement(this);
		visitor.endElement(this);
	}

	/**
	 * Retrieves the generated element.
	 *
	 * @return A generated Element object
	 */
	public ElementWrapper getElement()
	{
		return element;
	}

	public String getTagName()
	{
		return tagName;
	}
}
