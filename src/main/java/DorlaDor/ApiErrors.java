package DorlaDor;

import java.text.MessageFormat;

/**
 * Builds the driver's errors; {0}, {1} ... in the message are filled from the arguments.
 */
public final class ApiErrors {
	private ApiErrors() {
	}

	public static ApiException create(String code, String message, Object... args) {
		return new ApiException(code, args == null || args.length == 0 ? message : MessageFormat.format(message, args));
	}
}
