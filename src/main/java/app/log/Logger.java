/*
 * Writes warnings to standard error as WARN, the name and the message, so warn("x") on a logger
 * named net prints WARN net: x; the two-argument form also prints the stack trace.
 */
package app.log;

public class Logger
{
	private String name;

	public Logger(String name)
	{
		this.name = name;
	}

	public void warn(String message)
	{
		System.err.println("WARN "+name+": "+message);
	}

	public void warn(String message, Throwable t)
	{
		warn(message);
		t.printStackTrace();
	}
}
