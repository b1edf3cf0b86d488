/*
 * Runs a script method as an operation and passes its results on to the caller's parent handler.
 * One built from source text is parsed for its name and looks the method up by that name on first
 * execute; one built from a method uses it directly. processRequest builds inputs through a lazily
 * created delegate, then executeFor invokes the method once or once per array row; handleResult
 * forwards results only after processRequest has set nextHandler.
 */
package DorlaDor;


public class RsbOperation
  implements ScriptOperation, ResultHandler
{

  private String name;
  private String resolvedName;
  private String sourceText = "";
  private String suffix = "";
  private DataScope context = new DataScope();
  private ScriptMethod rootElement;
  private RequestDelegate delegate = null;
  private ResultHandler nextHandler = null;

  public RsbOperation(String code) throws ApiException
  {
    sourceText = code;

    resolvedName = ScriptUtil.parse(code, context);
    name = resolvedName;

  }

  public RsbOperation(ScriptMethod method) throws ApiException
  {
    rootElement = method;

    resolvedName = ScriptUtil.getName(method);
    name = "RSBOperation";
  }

  @Override
  public void execute(ThreadContext com, boolean methodCalled) throws ApiException
  {

    // A fresh scope per execution keeps values from an earlier run out of this one.
    context = new DataScope();

    if(rootElement == null) 
    {
      // No method yet, so look it up by name

      rootElement = com.getMethod(resolvedName);
    }
    ScriptUtil.parse(sourceText + suffix, context);

    this.processRequest(rootElement, com);

  }

  private void executeFor(ScriptMethod elm, CallFrame els) throws ApiException
  {

    int allArraysAt = ArrayIterator.findArray(elm);

    // findArray returns -1 when no array input is present; otherwise each array row is loaded into
    // the frame's item in turn before a run.
    if (allArraysAt != -1)
    {

      // Run the call once for each row of the array found

      ValueScope amod = new ValueScope(((ValueScope)els.getRow()).getValues().select("*", true) );
      ArrayIterator.bind(amod, allArraysAt);

      DataRow[] useLists = ArrayIterator.getRows(allArraysAt);

      for(int j=0; j<useLists.length; j++)
      {
        els.getItem().load(useLists[j]);
        els.run();
      }

      return;
    }
    else
    {
      elm.invoke(els);
    }

  }

  public void processRequest(ScriptMethod method, ThreadContext com) throws ApiException
  {

    if(delegate == null)
    {
      delegate = new RequestDelegate(null, name);

      String nameSpace = method.getNamespace();
      if(nameSpace != null) delegate.setNamespaces(new String[] {nameSpace});
    }

    if(com.request.action != null && com.request.action.equals("info"))
    {
      delegate.writeInfo(com);
      return;
    }

    this.context.putAll(com.getInput());
    DataScope rq = delegate.buildRequest(this.context, com);

    // When the delegate does not keep inputs, the raw inputs are copied over the built request as
    // well.
    if(!delegate.keepsInputs) rq.putAll(this.context);

    ValueScope row = new ValueScope(rq);
    ValueScope body = new ValueScope(com.getBody());
    ValueScope statics = new ValueScope(com.getStatics());
    DataScope rta = com.getStatics();

    String pt = this.delegate.getPath();
    nextHandler = com.getParentSource();

    if (! ScriptUtil.isNullOrEmpty(pt))
    {
      body.setPath(pt);
    }

    try
    {
      // _path holds the top of the path stack only while the method runs; the finally block clears
      // it even when an exception escapes.
      rta.put("_path", (String) com.pathStack.peek());

      executeFor(method, new CallFrame(com, row, body, statics, this) );

    }
    catch(Exception e)
    {

      // Abort and break signals pass through unchanged; an ApiException without details is
      // rewrapped with the script location, and any other exception is wrapped the same way.
      if(e instanceof AbortException) throw (AbortException) e;
      else if (e instanceof BreakException) throw (BreakException) e;
      else if (e instanceof ApiException)
      {
        if (((ApiException)e).getDetails() == null || ((ApiException)e).getDetails().length() == 0)
        {
          throw new ApiException(ScriptUtil.getLocation(this.resolvedName), ((ApiException)e).getMessage(), e);
        }
        else
        {
          // The exception already carries details, keep them.
          throw (ApiException)e;
        }
      }
      else throw new ApiException(ScriptUtil.getLocation(this.resolvedName), e.getMessage(), e);

    }
    finally
    {
      rta.putList("_path", null);
    }

  }

  @Override
  public void handleResult(ThreadContext com, DataScope rs) throws ApiException
  {
    if(this.nextHandler != null)
    {
      DataScope output = com.getOutput();
      DataScope statics = com.getStatics();

      // Statics are copied into the output only when they are distinct scopes, so a scope is never
      // merged into itself.
      if(output != statics)
      {
        output.putAll(statics);
      }
      this.nextHandler.handleResult(com, rs);
    }
  }

}
