/*
 * Builds and wires the main window: a list panel fed by all three registry stores, a chat panel, a
 * button bar and a status label. The controller is the window listener and the action listener for
 * all five buttons. It also receives the list panel's response events and passes them to the chat
 * panel. Errors reach the status label through ErrorReporter, which is given the label before the
 * window is shown.
 */
package app.ui.dialog;

import app.client.base.Listener;
import app.client.base.RegistryFactory;
import app.client.base.report.ErrorReporter;
import app.core.widgets.ActionButton;
import app.core.widgets.ListPanel;
import app.messaging.ResponseEvent;
import app.util.VersionChecker;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Starts the program: the message list, the chat panel and the button bar in one frame
 * 
 */
public class ChatController extends WindowAdapter implements Listener,ActionListener {
    private final Frame frame;
    private final ListPanel listPanel;
    private final ChatPanel chatPanel;

    private final ActionButton sendButton = new ActionButton("Send");
    private final ActionButton deleteButton = new ActionButton("Delete");
    private final ActionButton closeButton = new ActionButton("Close");
    private final ActionButton increaseButton = new ActionButton("A+");
    private final ActionButton decreaseButton = new ActionButton("A-");

    private final Label statusLabel = new Label();
    private final Label padLabel = new Label();

    /**
     * Fixed at construction: left alignment unless VersionChecker.detectPlatform returns 1;
     * ButtonPanel receives the result.
     */
    private final boolean leftAligned = VersionChecker.detectPlatform() != 1;

    public static void main(String[] args) {
        new ChatController();
    }

    public ChatController() {
        Dimension size = new Dimension(640,480);

        frame = new Frame();
        frame.setSize(size);
        frame.addWindowListener(new FrameCloseAdapter(this,frame));
        // Both listeners receive window events; windowClosing here disposes the frame.
        frame.addWindowListener(this);

        listPanel = new ListPanel(size,"Messages","Sent");
        chatPanel = new ChatPanel(size);

        // The same list panel watches all three stores, so any put or remove in inbound, storage
        // or outbound updates it.
        RegistryFactory.getInstance().getFirstSource().addEventSink(listPanel);
        RegistryFactory.getInstance().getSecondSource().addEventSink(listPanel);
        RegistryFactory.getInstance().getThirdSource().addEventSink(listPanel);
        listPanel.addListener(this);

        // Set before the window is shown so that any report from the UI lands in this label.
        ErrorReporter.getInstance().setDisplay(statusLabel);

        sendButton.addActionListener(this);
        deleteButton.addActionListener(this);
        closeButton.addActionListener(this);
        increaseButton.addActionListener(this);
        decreaseButton.addActionListener(this);

        frame.add(listPanel,BorderLayout.WEST);
        frame.add(chatPanel,BorderLayout.CENTER);
        frame.add(new ButtonPanel(this,5,leftAligned),BorderLayout.SOUTH);
        frame.setVisible(true);
    }

    public void messageReceived(ResponseEvent e) {
        chatPanel.onMessage(e);
    }

    public void actionPerformed(ActionEvent e) {
        // Buttons are told apart by the identity of the event source, so each button maps to
        // exactly one action.
        if (e.getSource()==sendButton) {
            chatPanel.sendMessage();
        }
        else if (e.getSource()==deleteButton) {
            deleteSelected();
        }
        else if (e.getSource()==closeButton) {
            frame.dispose();
        }
        else if (e.getSource()==increaseButton) {
            chatPanel.increaseFont();
        }
        else if (e.getSource()==decreaseButton) {
            chatPanel.decreaseFont();
        }
    }

    /**
     * closing the window ends the program
     */
    public void windowClosing(WindowEvent e) {
        frame.dispose();
    }

    private void deleteSelected() {
        // Without a selection, only a hint is shown and no dialog opens.
        if (!listPanel.hasSelection()) {
            ErrorReporter.getInstance().report("Select a message first");
            return;
        }

        InputDialog dialog = new InputDialog(this,frame,"Delete","Delete the selected message?","Yes","No");
        dialog.setModal(true);
        // The dialog is modal, so setVisible blocks until it closes and getResult is read only
        // afterwards.
        dialog.setVisible(true);

        // The result is compared by reference with the dialog's valueTwo; any other result keeps
        // the message.
        if (dialog.getResult()==dialog.valueTwo) {
            listPanel.removeSelected();
        }
        dialog.dispose();
    }

    /**
     * Package-private static accessors let other classes in this package reach the private
     * buttons, labels and alignment of a given controller.
     */
    static Component getFirstButton(ChatController c) {
        return c.sendButton;
    }

    static Component getSecondButton(ChatController c) {
        return c.deleteButton;
    }

    static Component getThirdButton(ChatController c) {
        return c.closeButton;
    }

    static Component getFourthButton(ChatController c) {
        return c.increaseButton;
    }

    static Component getFifthButton(ChatController c) {
        return c.decreaseButton;
    }

    static Component getFirstWideComponent(ChatController c) {
        return c.statusLabel;
    }

    static Component getSecondWideComponent(ChatController c) {
        return c.padLabel;
    }

    static boolean isLeftAligned(ChatController c) {
        return c.leftAligned;
    }
}
