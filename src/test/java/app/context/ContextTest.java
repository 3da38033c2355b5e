/*
 * Checks ServiceContext and AppContext: unset services throw ContextException, set services come
 * back as the same object, the default handler has no thread group, and the default executor still
 * makes loggers.
 */
package app.context;

import static org.junit.Assert.*;

import app.storage.base.Storage;
import app.ui.api.ViewFactory;

import org.junit.Test;

public class ContextTest {
    @Test
    public void setServicesComeBackUnsetOnesThrowAndDefaultsStandIn() throws Exception {
        ServiceContext context = ServiceContext.getInstance();
        try {
            // This holds only if nothing earlier in the same run has set storage on the instance
            // getInstance returns.
            context.getStorage();
            fail("unset storage returned");
        } catch (ContextException expected) {
        }
        try {
            AppContext.getInstance().getService();
            fail("unset view factory returned");
        } catch (ContextException expected) {
        }
        Storage storage = new Storage() {
        };
        context.setStorage(storage);
        assertSame(storage, context.getStorage());
        // A dynamic proxy gives a ViewFactory whose every method returns null, which is enough to
        // check identity.
        ViewFactory views = (ViewFactory) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {ViewFactory.class}, (p, m, a) -> null);
        AppContext.getInstance().setService(views);
        assertSame(views, AppContext.getInstance().getService());

        assertNull(context.getHandler().getThreadGroup());
        assertNotNull(context.getExecutor().getLogger("test"));
    }
}
