package DorlaDor;

class SshErrorException extends CryptoException
{

	SshErrorException(int typeid, String message)
	{
		super(typeid, message);
	}

	SshErrorException(Throwable e, int typeid, String message)
	{
		super(e, typeid,message);
	}
}
