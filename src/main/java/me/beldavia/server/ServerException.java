/*
 * Checked exception that carries a FailureType alongside its message and optional cause, so
 * callers can branch on getFailure instead of parsing message text.
 */
package me.beldavia.server;

final class ServerException extends Exception
{      
	private final FailureType failure;
	
    public ServerException(FailureType failure, String message)
    {
        super(message);
        this.failure = failure;
    }
    
    public ServerException(FailureType failure, String message, Exception cause)
    {
        super(message, cause);
        this.failure = failure;
    }
    
    
    public final FailureType getFailure()
    {
        return failure;
    }
    
}
