/*
 * Extends the application context with storage, an index store and a page cache, each kept in a
 * static field so every instance sees the same values. One shared instance is built in the static
 * initializer and returned by this class's static getInstance. Each getter throws ContextException
 * while its value is unset.
 */
package app.context;

import app.data.index.IndexStore;
import app.storage.base.Storage;
import app.ui.cache.PageCache;

public class ServiceContext extends AppContext
{
	private static Storage storage;
	private static IndexStore indexStore;
	private static PageCache pageCache;

	private static ServiceContext shared;

	private static String message = "".intern();

	static
	{
		shared = new ServiceContext();
	}

	public void setStorage(Storage s)
	{
		storage = s;
	}


	public void setIndexStore(IndexStore i)
	{
		indexStore = i;
	}

	public void setPageCache(PageCache p)
	{
		pageCache = p;
	}

	/**
	 * Hides rather than overrides the parent method, so AppContext.getInstance still returns the
	 * parent's own singleton, not this object.
	 */
	public static ServiceContext getInstance()
	{
		return shared;
	}

	public Storage getStorage() throws ContextException
	{
		if(storage==null)
		{
			throw new ContextException(message);
		}
		return storage;
	}

	public IndexStore getIndexStore() throws ContextException
	{
		if(indexStore==null)
		{
			throw new ContextException(message);
		}
		return indexStore;
	}

	public PageCache getPageCache() throws ContextException
	{
		if(pageCache==null)
		{
			throw new ContextException(message);
		}
		return pageCache;
	}
}
