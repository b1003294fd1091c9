/*
 * Unchecked application exception whose four constructors pass any message and cause straight to
 * RuntimeException, so no throws clause is needed.
 */
package app.error;

public class AppException extends RuntimeException
{
	public AppException(String message)
	{
		super(message);
	}

	public AppException()
	{
		super();
	}

	public AppException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public AppException(Throwable cause)
	{
		super(cause);
	}
}
