package DorlaDor;

/**
 * Implemented by any code that creates Element objects, independent of the elements name.
 */
public interface ElementHandler
{

	/**
	 * Processes the begin part of the element.
	 *
	 * @param source the settings class that represents the element.
	 */
	void begin(ElementSettings source) throws ApiException;

	/**
	 * Processes the begin part of the element.
	 *
	 * @return true if the body of the element should be processed, false otherwise.
	 */
	boolean processesBody();

	/**
	 * Unlike begin, handleBody, handleRecord and end, these state queries and processesBody
	 * declare no checked exception.
	 */
	boolean isActive();

	boolean isComplete();

	/**
	 * Processes the body part of the element.
	 *
	 * @param doc the doc from which to get the elements body.
	 */
	void handleBody(DataRecord doc) throws ApiException;

	/**
	 * Processes the body part of the element.
	 *
	 * @param doc the doc from which to get the elements body.
	 */
	void handleRecord(DataRecord doc) throws ApiException;

	/**
	 * Processes the end part of the element.
	 *
	 * @param source the settings class that represents the element.
	 */
	void end(ElementSettings source) throws ApiException;

}//end of interface
