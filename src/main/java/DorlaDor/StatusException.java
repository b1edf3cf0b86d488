package DorlaDor;

/**
 * CryptoException subtype carrying a numeric code and message, optionally with a cause.
 */
class StatusException extends CryptoException {
   StatusException(int code, String message) {
      super(code, message);
   }

   StatusException(Throwable cause, int code, String message) {
      super(cause, code, message);
   }
}
