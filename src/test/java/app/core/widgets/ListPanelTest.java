/*
 * Checks that a ListPanel mirrors the registry stores it watches. Entries show as their payload's
 * date text, equal labels get a numeric suffix, and removing with no selection notifies nobody.
 * The stores are registry singletons shared across tests, and sinks stay registered on them, so
 * each test takes out what it put in.
 */
package app.core.widgets;

import static org.junit.Assert.*;

import app.client.base.RegistryFactory;
import app.messaging.Message;
import app.messaging.Payload;

import java.awt.Dimension;
import java.awt.List;
import java.util.ArrayList;
import org.junit.Test;

public class ListPanelTest {
    private final ListPanel panel = new ListPanel(new Dimension(640, 480), "Messages", "Sent");

    private static Payload payload(long time) {
        Payload payload = new Payload();
        payload.setTime(time);
        return payload;
    }

    @Test
    public void sentListFollowsTheOutboundStore() {
        Message outbound = RegistryFactory.getInstance().getThirdSource();
        outbound.addEventSink(panel);
        // Child 3 of the panel is the sent list, and child 1 is the messages list.
        List sent = (List) panel.getComponent(3);

        Payload payload = payload(1000);
        outbound.put("out", payload);
        assertArrayEquals(new String[] {payload.toString()}, sent.getItems());
        outbound.remove("out");
        assertEquals(0, sent.getItemCount());
    }

    @Test
    public void duplicateLabelsGetACounterAndRemovingNothingFiresNothing() {
        Message inbound = RegistryFactory.getInstance().getFirstSource();
        inbound.addEventSink(panel);
        inbound.put("first", payload(2000));
        inbound.put("second", payload(2000));
        String[] items = ((List) panel.getComponent(1)).getItems();
        // Both payloads share time 2000, so the second label is the first one with 1 appended.
        assertEquals(items[0] + "1", items[1]);

        ArrayList<Object> events = new ArrayList<>();
        panel.addListener(e -> events.add(e));
        // No item is selected, so nothing is removed and no listener hears of it.
        panel.removeSelected();
        assertTrue(events.isEmpty());
        assertNotNull(inbound.remove("first"));
        // Taking both entries out leaves the shared inbound store empty for other tests.
        assertNotNull(inbound.remove("second"));
    }
}
