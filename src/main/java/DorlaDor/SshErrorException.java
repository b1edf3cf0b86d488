/*
 * Crypto exception for SSH errors, carrying a numeric code, a message and an optional cause.
 */
package DorlaDor;

class SshErrorException extends CryptoException
{

	SshErrorException(int code, String message)
	{
		super(code, message);
	}

	SshErrorException(Throwable e, int code, String message)
	{
		super(e, code,message);
	}
}
