package DorlaDor;

/**
 * A stored procedure run by xeroworkflowmaxv3adoExecuteOperation.
 */
public interface ApiStep
{
	void run(StepInput step) throws ApiException;

	String describe();
}
