/*
 * Holds a byte array together with its own ResultHandler; Request.setResult uses that handler to
 * tell listeners the sample is ready.
 */
package app.data.fetch;

import app.ui.model.ResultHandler;

public class Sample
{
	private byte[] data;
	private ResultHandler handler = new ResultHandler();

	public Sample(byte[] data)
	{
		this.data = data;
	}

	public byte[] getData()
	{
		return data;
	}

	public ResultHandler getHandler()
	{
		return handler;
	}
}
