package DorlaDor;

/**
 * The error of a script step; its details tell the element and where it stands in the script.
 */
public class ScriptException extends ApiException {

	public ScriptException(String name, String message, ElementSettings settings) {
		super(settings == null ? name : settings.getLocation(name), message, null);
	}
}
