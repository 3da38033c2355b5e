/*
 * Exercises the chat window end to end through real AWT components. Each test builds a
 * ChatController, finds its frame from the first button, and reaches the message list, chat panel
 * and text areas by fixed component indices. Incoming messages are simulated by putting payloads
 * into the registry's first source, and sent text is read back from the second source. Pressing
 * delete is queued on the event thread while the test polls for the InputDialog and then answers
 * it. The frame is disposed after every test.
 */
package app.ui.dialog;

import static org.junit.Assert.*;

import app.client.base.RegistryFactory;
import app.core.widgets.ActionButton;
import app.core.widgets.ListPanel;
import app.messaging.Message;
import app.messaging.Payload;
import app.messaging.Response;
import app.messaging.ResponseEvent;
import app.ui.text.TextDisplay;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ChatControllerTest {
    private ChatController controller;
    private Frame frame;
    private ListPanel listPanel;
    private ChatPanel chatPanel;
    private List messages;

    @Before
    public void start() {
        controller = new ChatController();
        // Assumes the frame's children at indices 0, 1 and 2 are the list panel, chat panel and
        // button bar, so a layout change breaks these casts.
        frame = (Frame) SwingUtilities.getWindowAncestor(ChatController.getFirstButton(controller));
        listPanel = (ListPanel) frame.getComponent(0);
        chatPanel = (ChatPanel) frame.getComponent(1);
        messages = (List) listPanel.getComponent(1);
    }

    @After
    public void close() {
        frame.dispose();
    }

    private static void click(Component button) {
        // Only a mouse release with click count 1 is dispatched, so the tests rely on the buttons
        // acting on the release alone.
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
    }

    private TextDisplay area(int index) {
        // Chat panel children 0 and 2 are scroll panes whose views hold the shown message and the
        // draft being composed. Child 1 is clicked as the quote control.
        return (TextDisplay) ((JScrollPane) chatPanel.getComponent(index)).getViewport().getView();
    }

    /**
     * Polls up to 100 times at 50 ms, then asserts once more, so a condition that never becomes
     * true fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private Payload receive(String text) {
        Payload payload = new Payload();
        payload.setTime(System.currentTimeMillis());
        payload.setData(text.getBytes());
        // Putting the payload into the first source, keyed by its text, delivers an incoming
        // message. Later tests look it up or remove it by the same text.
        RegistryFactory.getInstance().getFirstSource().put(text, payload);
        return payload;
    }

    private void select(int index) {
        messages.select(index);
        // The ItemEvent is dispatched by hand after select so the list's item listeners run as
        // they would for a user click.
        messages.dispatchEvent(new ItemEvent(messages, ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf(index), ItemEvent.SELECTED));
    }

    private InputDialog pressDelete() throws Exception {
        // The click is queued on the event thread while the caller polls Window.getWindows for a
        // showing InputDialog, so the test thread stays free while the dialog is up.
        EventQueue.invokeLater(() -> click(ChatController.getSecondButton(controller)));
        InputDialog[] shown = new InputDialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof InputDialog && w.isShowing()) shown[0] = (InputDialog) w;
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    private static void enter(Component button) {
        for (KeyListener l : button.getKeyListeners()) {
            // Delivers ENTER as a key press followed by a typed newline, straight to each key
            // listener, without involving focus.
            l.keyPressed(new KeyEvent(button, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            l.keyTyped(new KeyEvent(button, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
        }
    }

    private static ActionButton answer(InputDialog dialog, int index) {
        // The dialog's child 1 is the panel of answer buttons. Index 0 carries the first label
        // given to the constructor and index 1 the second.
        return (ActionButton) ((Panel) dialog.getComponent(1)).getComponent(index);
    }

    @Test
    public void windowHoldsListChatPanelAndButtonBar() {
        assertTrue(frame.isShowing());
        assertEquals(640, frame.getWidth());
        assertTrue(frame.getComponent(2) instanceof ButtonPanel);
        assertSame(frame.getComponent(2), ChatController.getThirdButton(controller).getParent());
    }

    @Test
    public void selectedMessageIsMarkedReadAndShown() {
        ArrayList<Integer> codes = new ArrayList<>();
        listPanel.addListener(e -> codes.add(e.getResponse().getCode()));
        Payload payload = receive("hello there");
        int index = messages.getItemCount() - 1;
        assertEquals(payload.toString(), messages.getItem(index));

        select(index);
        // Selecting a message must make the list panel report code 200 and then code 300, in that
        // order.
        assertEquals("[200, 300]", codes.toString());
        assertEquals("hello there", area(0).getText());
    }

    @Test
    public void sendStoresTheTextAndClearsTheArea() {
        Message storage = RegistryFactory.getInstance().getSecondSource();
        int before = messages.getItemCount();
        long now = System.currentTimeMillis();
        area(2).setText("to keep");
        // Sending must store the draft in the second source, append the stored payload's string to
        // the list and clear the draft area.
        click(ChatController.getFirstButton(controller));

        assertEquals("", area(2).getText());
        assertEquals(before + 1, messages.getItemCount());
        // The first key is taken because the source is expected to hold only this entry. Removing
        // it at the end leaves the source empty for emptyTextStoresNothing.
        Object key = storage.keys().nextElement();
        Payload stored = storage.get(key);
        assertEquals("to keep", new String(stored.getData()));
        assertTrue(stored.getTime() >= now);
        assertEquals(stored.toString(), messages.getItem(before));
        storage.remove(key);
    }

    @Test
    public void emptyTextStoresNothing() {
        Message storage = RegistryFactory.getInstance().getSecondSource();
        // Sending with an empty draft must leave the second source with no keys.
        click(ChatController.getFirstButton(controller));
        assertFalse(storage.keys().hasMoreElements());
    }

    @Test
    public void quoteInsertsTheShownTextAtTheTop() {
        receive("quote me");
        select(messages.getItemCount() - 1);
        area(2).setText("reply");
        // After quoting, the draft must start with the shown text and a newline and still end with
        // the earlier draft.
        click(chatPanel.getComponent(1));
        assertTrue(area(2).getText().startsWith("quote me\n"));
        assertTrue(area(2).getText().endsWith("reply"));
    }

    @Test
    public void deleteAfterYesRemovesTheShownMessage() throws Exception {
        receive("delete me");
        int count = messages.getItemCount();
        select(count - 1);
        assertEquals("delete me", area(0).getText());

        InputDialog dialog = pressDelete();
        // Clicking the first answer, Yes, must clear the shown text, remove the payload from the
        // first source and drop one list item. waitFor is used because the click is queued on the
        // event thread.
        EventQueue.invokeLater(() -> click(answer(dialog, 0)));
        waitFor(() -> area(0).getText().isEmpty());
        assertNull(RegistryFactory.getInstance().getFirstSource().get("delete me"));
        assertEquals(count - 1, messages.getItemCount());
    }

    @Test
    public void deleteWithoutSelectionReportsAndNoKeeps() throws Exception {
        // Pressing delete with nothing selected must write the prompt into the first wide
        // component.
        click(ChatController.getSecondButton(controller));
        assertEquals("Select a message first", ((Label) ChatController.getFirstWideComponent(controller)).getText());

        receive("keep me");
        select(messages.getItemCount() - 1);
        InputDialog dialog = pressDelete();
        EventQueue.invokeLater(() -> click(answer(dialog, 1)));
        waitFor(() -> !dialog.isDisplayable());
        // After the second answer, No, the payload must still be in the first source. Removing it
        // there both checks this and cleans up.
        assertNotNull(RegistryFactory.getInstance().getFirstSource().remove("keep me"));
    }

    @Test
    public void removalOfAnotherPayloadKeepsTheShownText() {
        receive("still shown");
        select(messages.getItemCount() - 1);
        // A code 100 event carrying a different, empty payload must not clear the text already
        // shown.
        chatPanel.onMessage(new ResponseEvent(this, new Response(100, new Payload())));
        assertEquals("still shown", area(0).getText());
    }

    @Test
    public void fontButtonsResizeBothAreasNotBelowTwo() {
        int size = area(0).getFont().getSize();
        click(ChatController.getFourthButton(controller));
        assertEquals(size + 1, area(0).getFont().getSize());
        assertEquals(size + 1, area(2).getFont().getSize());
        // Starting from size + 1, size + 5 shrink clicks would reach -4 with no floor. Both areas
        // are instead expected to stop at 2.
        for (int i = 0; i < size + 5; i++) {
            click(ChatController.getFifthButton(controller));
        }
        assertEquals(2, area(0).getFont().getSize());
        assertEquals(2, area(2).getFont().getSize());
    }

    @Test
    public void closeButtonAndCloseBoxDisposeTheFrame() {
        click(ChatController.getThirdButton(controller));
        assertFalse(frame.isDisplayable());

        // Calling start again builds a fresh controller and frame so the close box is tried on a
        // displayable window. close then disposes this second frame.
        start();
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        assertFalse(frame.isDisplayable());
    }

    @Test
    public void dialogAnswersByButtonEnterAndClosing() {
        InputDialog dialog = new InputDialog(controller, frame, "Delete", "Sure?", "Yes", "No");
        // This dialog is never shown, so clicks return at once. The first answer sets valueTwo and
        // the second sets valueOne, whether clicked or entered.
        click(answer(dialog, 0));
        assertEquals(dialog.valueTwo, dialog.getResult());
        click(answer(dialog, 1));
        assertEquals(dialog.valueOne, dialog.getResult());

        enter(answer(dialog, 0));
        assertEquals(dialog.valueTwo, dialog.getResult());
        enter(answer(dialog, 1));
        assertEquals(dialog.valueOne, dialog.getResult());

        dialog = new InputDialog(controller, frame, "Delete", "Sure?", "Yes", "No");
        dialog.setVisible(true);
        // Closing must hide the dialog and leave the result at 0. The dialog is disposed
        // explicitly afterwards.
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertFalse(dialog.isVisible());
        assertEquals(0, dialog.getResult());
        dialog.dispose();
    }
}
