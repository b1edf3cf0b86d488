package DorlaDor;

/**
 * Short name of ApiErrors.create.
 */
final class pub {
	static ApiException a(String code, String message, Object[] args) {
		return ApiErrors.create(code, message, args);
	}
}
