/*
 * Singleton owning the three Message stores, inbound, storage and outbound, which are created with
 * the registry and never replaced; RegistryFactory and the UI share them through getInstance.
 */
package app.messaging;

public class QueueRegistry {

    private static QueueRegistry instance = new QueueRegistry();

    private Message inboundQueue = new Message();
    private Message storageQueue = new Message();
    private Message outboundQueue = new Message();

    public static QueueRegistry getInstance() {
        return instance;
    }

    public Message getInboundQueue() {
        return inboundQueue;
    }

    public Message getStorageQueue() {
        return storageQueue;
    }

    public Message getOutboundQueue() {
        return outboundQueue;
    }
}
