package DorlaDor;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * The Source code parser manages the connection between the fetch, parsing code and link code.
 *
 */
public class ResourceSource implements ScriptOperation, ResultHandler
{

	/**
	 * Keeps track of the global scope
	 */
	protected DataScope scope = new DataScope();

	/**
	 * The actual source doc that we are managing.
	 */
	protected SourceDocument source = null;

	/**
	 * The set of items that need to be linked.
	 */
	protected Vector items = new Vector();

	/**
	 * The path we are actually dealing with (ie. evaluated path with relative ones fully realized.)
	 */
	private String resourcePath = null;

	/**
	 * The parent source.
	 */
	private ResultHandler parentSource = null;

	/**
	 * The context that we are running from.
	 */
	private ThreadContext context = null;

	/* data array for attributes setting... */
	private DataScope inputData = null;
	private DataScope outputData = null;
	private DataScope attributes = null;

	private boolean failed = false;

	private String location = "";

	/**
	 * Initializes a new instance of the Source_code class.
	 *
	 * @param xcontext the ThreadContext to use when processing this request.
	 * @param uri the location of the source we are processing.
	 */
	public ResourceSource(ThreadContext xcontext, String uri) throws ApiException
	{
		this(xcontext, uri, null);
	}

	/**
	 * Initializes a new instance of the Source_code class.
	 *
	 * @param xcontext the ThreadContext to use when processing this request.
	 * @param uri the location of the source we are processing.
	 * @param st the second argument handed to the created source document.
	 */
	public ResourceSource(ThreadContext xcontext, String uri, String st) throws ApiException
	{
		//see what type of resource source this is
		boolean isZip = false;
		boolean isResource = false;
		boolean isClass = false;
		boolean isDatabase = false;
		boolean isWorkbook = false;
		if ( uri.startsWith( "resource://" ))
		{
			this.location = uri.substring( "resource://".length() );
			isResource = true;
		}
		else if ( uri.startsWith( "jar://" ))
		{
			this.location = uri.substring( "jar://".length() );
			isZip = true;
		}
		else if ( uri.startsWith( "compiled://" ))
		{
			this.location = uri.substring( "compiled://".length() );
			isClass = true;
		}
		else if ( uri.startsWith( "database://" ))
		{
			this.location = uri.substring( "database://".length() );
			isDatabase = true;
		}
		else if ( uri.startsWith( "template://" ))
		{
			this.location = uri.substring( "template://".length() );
			isWorkbook = true;
		}
		else
		{
			this.location = uri;
		}

		//preprocess the location for any variables, etc.
		resourcePath = SourceUtil.resolvePath( this.location, scope );

		//make sure we make a good choice for auto-running
		if ( !isWorkbook && resourcePath != null && ( resourcePath.endsWith( ".xlsx" ) || resourcePath.endsWith( ".xltx" ) ))
		{
			isWorkbook = true;
		}

		if ( isClass )
		{
			source = new CompiledSource( resourcePath, st );
		}
		else if ( isDatabase )
		{
			source = new DocumentSource( null );
			( (DocumentSource)source).load( null, resourcePath, SourceUtil.loadFromDatabase( xcontext, this.location ), null, null );
		}
		else if ( isWorkbook )
		{
			//first check the cache
			InputStream cis = xcontext == null ? null : xcontext.getHiddenStream( resourcePath );
			if ( cis != null )
			{
				source = new WorkbookSource( resourcePath, new File( resourcePath ).getParent() );
				( (WorkbookSource)source ).load( cis );
			}
			else
			{
				source = new WorkbookSource( resourcePath, st );
				( (WorkbookSource)source ).load();
			}
		}
		else if ( isZip )
		{
			source = new DocumentSource( null );
			( (DocumentSource)source ).checkCache = false;
			( (DocumentSource)source ).load( null, resourcePath, SourceUtil.readJar( resourcePath ), null, null);
		}
		else if ( isResource )
		{
			//in the case of resources, we use the specified application resource paths, not the calculated paths.
			source = new DocumentSource( null );
			( (DocumentSource)source ).load( null, resourcePath, SourceUtil.readResource( resourcePath ), null, null);
		}
		else
		{
				//get from the hidden cache in case this embedded code from a stream
				String data = xcontext == null ? null : xcontext.getHiddenText( resourcePath );
				if ( data != null )
				{
					String path = new File( resourcePath ).getParent();
					source = new DocumentSource( null );
					( (DocumentSource)source).load( path, resourcePath, data, null, null);
				}
				else
				{
					//if not found, check for a file
					if ( new File( resourcePath ).exists() )
					{
						source = SourceUtil.isBlank( st ) ? new DocumentSource( resourcePath ) : new DocumentSource( resourcePath, st );
						( (DocumentSource)source ).loadFile();
					}
					else
					{
						//otherwise look for a compiled version
						String fnameJs = SourceUtil.toScriptName( resourcePath );

						//check server and/or cache first
						String skey = new StringBuilder().append( FileNames.getBaseName( fnameJs )).append( "." ).append( FileNames.getExtension( fnameJs )).toString();
						boolean found = xcontext != null && xcontext.getCache().lookup( skey, 5 ) != null;
						if ( found )
						{
							source = new CompiledSource( fnameJs, st );
						}
						else
						{
							//not in the cache or on the server, load it as a file
							source = SourceUtil.isBlank( st ) ? new DocumentSource( resourcePath ) : new DocumentSource( resourcePath, st );
							( (DocumentSource)source ).loadFile();
						}
					}
				}
		}
	}

	/**
	 * Executes this source on a child of the given context.
	 *
	 * @throws ApiException if there is a problem executing the source.
	 */
	@Override
	public void execute(ThreadContext xcontext, boolean inject) throws ApiException
	{
		//prepare if cont
		prepare( xcontext );

		//save streams before executing
		OutputStream oldw = null;
		OutputStream oldd = null;
		// The caller's streams are captured only when injecting. Otherwise createChild receives
		// nulls.
		if ( inject )
		{
			oldw = xcontext.output;
			oldd = xcontext.getDataStream();
		}

		//save attributes
		attributes = xcontext.getAttributes();
		inputData = xcontext.getInput();
		parentSource = xcontext.getParentSource();
		outputData = xcontext.getOutput();

		//save context reference
		context = xcontext;

		//open the api stream for this source
		context.shared.sourceStack.push( source.getScript() );

		//create the new context to process the source on
		ThreadContext ctx2 = context.createChild( this, oldw, oldd );

		//copy the shared data's from current running model to topmost model, even if inject = false since that is so
		//it can be inherited by secondary/linked documents thru the chain. if not, secondary doc will see loss of var...
		ctx2.shared = context.shared;
		String sharedName;
		// Only shared names with a non-null value in the caller are copied into the child's
		// variables.
		for ( int i = 0; i < ctx2.shared.sharedNames.size(); i++ )
		{
			sharedName = context.shared.sharedNames.get(i);
			if ( context.variables.get( sharedName ) != null )
			{
				ctx2.variables.put( sharedName, context.variables.get( sharedName ) );
			}
		}

		//establish the input object on the new scope
		DataScope temp = ctx2.getScope( "_input" );
		// Merge order: this source's scope first, then the caller's input.
		temp.merge( scope );
		temp.merge( inputData );

		//let's catch anything that happens to get pushed down from parent
		ctx2.inheritParent();
		//make sure child runs on parent's instance too, so don't get intercall warnings
		ctx2.instance = xcontext.instance;

		//handle the items
		items = new Vector();

		try
		{
			//try to execute this item
			source.run( ctx2 );
			// Items are written to the calling context only when run returns normally.
			if ( items != null && items.size() > 0 )
			{
				source.getScript().getModel().writeItems( xcontext, items );
			}
		}
		finally
		{
			//if we had a fail, purge any outgoing buffers
			if ( failed )
			{
				context.purgeBuffers();
			}

			//close the script on the child context
			context.shared.sourceStack.pop();

			//reset the writer if we used the calling context
			if ( inject )
			{
				// Whatever the child left in its streams becomes the caller's output.
				xcontext.output = ctx2.output;
				xcontext.setDataStream( ctx2.getDataStream() );
			}
		}
	}

	/**
	 * Forwards a result to the parent source. When the model appends results, it also queues
	 * copies of the data for output.
	 */
	@Override
	public void handleResult(ThreadContext ancestorcontext, DataScope ancestordata)
		throws ApiException
	{
		//copy the error back
		attributes.setMessage( null );
		attributes.putAll( ancestordata, false );
		//put data buffer back
		DataScope srcattrs = ancestorcontext.getBuffer();
		DataScope output = ancestorcontext.getOutput();
		// Merged only when the buffer and the output are different objects, which avoids merging a
		// scope into itself.
		if ( srcattrs != output )
		{
			srcattrs.merge( output );
		}

		context.setBuffer( srcattrs );
		failed = true;
		parentSource.handleResult( context, attributes );//calling directly prevents replication of output data, breaking outputs

		attributes.setMessage( null );
		if ( source.getScript() != null && source.getScript().getModel() != null )
		{
			SourceModel model = source.getScript().getModel();

			//if we did not error, populate the place holder for the operation items o0
			if ( !model.hasFailed() )
			{
				//see if this is a page or verify task (auto appended to list)
				if ( model.appendsResults )
				{
					//always grab the calling's top context model as O0 for
					//a source's return value.
					if ( items.size() == 0 )
					{
						items.add( DataScope.copyOf( outputData, false ) );
					}

					//add the data to the list of items to be output
					items.add( DataScope.copyOf( ancestordata, false ) );
				}
			}
		}
	}

	/**
	 * Checks to see if the code is linked and then links the code.
	 */
	private void prepare(ThreadContext xcontext) throws ApiException
	{
		//if we are not linked link the code
		if ( source instanceof CompiledSource )
		{
			CompiledSource link = (CompiledSource)source;
			if ( !link.isLinked() )
			{
				link.link( xcontext );
			}
		}
	}//end of prepare()

}//end of class
