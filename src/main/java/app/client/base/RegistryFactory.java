/*
 * Hands out the three Message stores of the QueueRegistry singleton under neutral names: first is
 * inbound, second is storage, third is outbound. Each call asks the registry again, so all callers
 * share the same store objects.
 */
package app.client.base;

import app.messaging.Message;
import app.messaging.QueueRegistry;

/**
 * The message stores of the queue registry: inbound, storage, outbound
 */
public class RegistryFactory {

    private static RegistryFactory instance = new RegistryFactory();

    public static RegistryFactory getInstance() {
       return instance;
    }

    public Message getFirstSource() {
       return QueueRegistry.getInstance().getInboundQueue();
    }

    public Message getSecondSource() {
       return QueueRegistry.getInstance().getStorageQueue();
    }

    public Message getThirdSource() {
       return QueueRegistry.getInstance().getOutboundQueue();
    }
}
