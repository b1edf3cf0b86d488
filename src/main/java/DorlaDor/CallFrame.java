package DorlaDor;

/**
 * One call of a method: the context, the request row the steps read and write, the body and
 * statics, and the handler that receives the items the steps push.
 */
public class CallFrame {
	ThreadContext context;
	ValueScope row;
	ValueScope body;
	ValueScope statics;
	ResultHandler handler;
	ScriptMethod method;

	public CallFrame(ThreadContext context, ValueScope row, ValueScope body, ValueScope statics, ResultHandler handler) {
		this.context = context;
		this.row = row;
		this.body = body;
		this.statics = statics;
		this.handler = handler;
	}

	public Object getRow() {
		return row;
	}

	/** The request item the steps read and write. */
	public DataScope getItem() {
		return row.getValues();
	}

	public ResultHandler getHandler() {
		return handler;
	}

	/** Runs the steps of the method (of the request's method when none was given). */
	public void run() throws ApiException {
		if (method == null) method = context.getMethod(context.request.method);
		CallFrame outer = context.frame;
		context.frame = this;
		try {
			for (ScriptOperation step : method.steps) {
				step.execute(context, false);
			}
		}
		finally {
			context.frame = outer;
		}
	}
}
