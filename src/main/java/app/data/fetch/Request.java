package app.data.fetch;

public class Request
{
	private Sample result;

	public Sample getResult()
	{
		return result;
	}

	// Keeps the result; a sample's handler tells its listeners
	public void setResult(Sample s)
	{
		result = s;
		// A null result is still stored, but no listener is told.
		if(s != null)
		{
			s.getHandler().fireResult(s);
		}
	}
}
