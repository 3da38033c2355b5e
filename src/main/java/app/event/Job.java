/*
 * Submission of type 0 whose source is a Request and which carries a messaging Payload.
 */
package app.event;

import app.data.fetch.Request;
import app.messaging.Payload;

public class Job extends Submission
{
	private Payload payload;

	public Job(Request source, Payload payload)
	{
		super(source,0);
		this.payload = payload;
	}

	public Payload getPayload()
	{
		return payload;
	}
}
