/*
 * Shows a chat view with, stacked from top to bottom, a read-only area for incoming text, a quote
 * button and an editable area for outgoing text. Incoming text arrives as ResponseEvents through
 * onMessage: code 300 decodes and shows the payload and remembers it, and code 100 clears the view
 * when its payload equals the remembered one. sendMessage turns the outgoing text into a
 * timestamped payload on the storage queue, and the quote button copies the incoming text to the
 * top of the outgoing area. The text widgets are Swing-backed and wrapped in scroll panes when
 * feature 1 is supported, and plain AWT text areas otherwise.
 */
package app.ui.dialog;

import app.core.FeatureFlags;
import app.core.widgets.BevelBorder;
import app.core.widgets.ActionButton;
import app.event.Submission;
import app.messaging.Buffer;
import app.messaging.Message;
import app.messaging.MessageListener;
import app.messaging.Payload;
import app.messaging.QueueRegistry;
import app.messaging.Response;
import app.messaging.ResponseEvent;
import app.ui.text.AwtTextArea;
import app.ui.text.TextDisplay;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * The panel listens on its own parts: mouse motion and focus on the incoming area, keys on the
 * outgoing area and actions on the quote button.
 */
public class ChatPanel extends Panel implements MessageListener,ActionListener,
                                                    MouseMotionListener,FocusListener,KeyListener {
    // panel components
    private ActionButton quoteButton;
    private TextDisplay incomingText;
    private TextDisplay outgoingText;

    // communication data
    private static Message outboundQueue;
    /**
     * These fields are static, so each new panel overwrites them with what QueueRegistry returns,
     * and every panel uses the latest values.
     */
    private static Message inboundQueue;
    private static Message storageQueue;

    /**
     * This is the last payload shown by a code-300 response, and clearOnMatch compares against it.
     */
    private Payload shownPayload=null;

    boolean enabled=true;

    // optional background image
    private Image bgImg;

    // optional border
    private BevelBorder lineBorder;

    /**
     * Swing or Pure AWT
     */
    private boolean awtlayout=true;

    private static String[] strings;
    /**
     * Builds the six-entry table once, when the class loads. Index 0 is the echo prefix, 1 and 2
     * are charset names, 3 and 5 are font names and 4 is the button label.
     */
    static
    {
      String[] table=new String[6];
      char[] chars;
      int i;
      int[] key={31,114,28,98,108};
      chars="".toCharArray();
      for(i=chars.length-1; 
      i >= 0; i--)
      chars[i] ^= key[i % 5];
      
      table[0]=(new String(chars)).intern();
      chars="".toCharArray();
      for(i=chars.length-1; 
      i >= 0; i--)
      chars[i] ^= key[i % 5];
      
      table[1]=(new String(chars)).intern();
      chars="".toCharArray();
      for(i=chars.length-1; 
      i >= 0; i--)
      chars[i] ^= key[i % 5];
      
      table[2]=(new String(chars)).intern();
      chars="".toCharArray();
      for(i=chars.length-1; 
      i >= 0; i--)
      chars[i] ^= key[i % 5];
      
      table[3]=(new String(chars)).intern();
      chars="".toCharArray();
      for(i=chars.length-1; 
      i >= 0; i--)
      chars[i] ^= key[i % 5];
      
      table[4]=(new String(chars)).intern();
      chars="".toCharArray();
      for(i=chars.length-1; 
      i >= 0; i--)
      chars[i] ^= key[i % 5];
      
      table[5]=(new String(chars)).intern();
      strings=table;
    }

    /**
     * Create Layout without image
     * @param panelSize Dimension of ChatPanel
     */
    public ChatPanel(Dimension panelSize) {
        this(panelSize,null);
    }

    /**
     * Create Layout with optional image
     * @param panelSize Dimension of ChatPanel
     * @param backgroundImage Image as background for the quote button
     */
    public ChatPanel(Dimension panelSize,Image backgroundImage){
        super();

        // With no image, bgImg stays null and layoutPanel builds a text button instead of an image
        // button.
        if (backgroundImage != null) {
            bgImg = backgroundImage;
        }

        outboundQueue = QueueRegistry.getInstance().getOutboundQueue();
        inboundQueue = QueueRegistry.getInstance().getInboundQueue();
        storageQueue = QueueRegistry.getInstance().getStorageQueue();

        layoutPanel(panelSize);
    }

    /**
      *Is called from constructor only
      *creates layout of panel
      */
    private void layoutPanel(Dimension panelSize) {
        // 55% of panels width
        // 100% of panels height
        setSize((int)(panelSize.width * 0.55),panelSize.height);
        // With an 800-pixel-wide input, the line above sets the width to 440.
        setLayout(new GridBagLayout());
        setBackground(Color.lightGray);

        // This must come first, because it creates both text areas and sets awtlayout, which the
        // wrapping branches below read.
        initComponents();

        if(bgImg==null) {
            quoteButton = new ActionButton(strings[4]);
            quoteButton.setFont(new Font(strings[3],Font.BOLD,12));
        }
        else {
          quoteButton = new ImageButton(this,bgImg);
        }

        quoteButton.setSize(new Dimension(100,25));
        quoteButton.addActionListener(this);

        Insets anInset = new Insets(2,2,2,2);
        Insets borderInset = new Insets(0,0,0,0);

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        // gridwidth 0 equals GridBagConstraints.REMAINDER, so each component ends its row and all
        // three sit in one column.
        c.gridwidth = 0;
        c.insets = anInset;
        c.fill = GridBagConstraints.BOTH;

        c.gridx = 0;
        c.gridy = 0;
        // The incoming area takes rows 0 to 3, the button row 4 and the outgoing area rows 6 to 9.
        // Both areas have weight 1.0, so they share any extra height while the button keeps its
        // own.
        c.gridheight = 4;
        c.weightx = 1.0;
        c.weighty = 1.0;

        Component textSpace;

        // In Swing mode each area is put in a scroll pane sized to the area's current size; in AWT
        // mode the text area has its own vertical scrollbar.
        if(awtlayout)
          textSpace=(Component)incomingText;
        else
          textSpace=ScrollWrapper.getInstance().wrapInScroll((Component)incomingText);

        add(textSpace,c);

        c.fill = GridBagConstraints.VERTICAL;
        c.gridy = 4;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = borderInset;
        add(quoteButton,c);

        c.fill = GridBagConstraints.BOTH;
        c.gridy = 6;
        c.gridheight = 4;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = anInset;

        if(awtlayout)
          textSpace=(Component)outgoingText;
        else
          textSpace=ScrollWrapper.getInstance().wrapInScroll((Component)outgoingText);

        add(textSpace,c);
    }

    /**
     * initialize components
     */
    private void initComponents() {
         FeatureFlags.getInstance();
         // Flag 1 picks the Swing text factory, and either branch fills both areas before the
         // listeners below are attached.
         if(FeatureFlags.checkSupported(1)) {
            awtlayout=false;

            SwingTextFactory doc=new SwingTextFactory();

            incomingText = doc.createTextComponent(false);
            outgoingText = doc.createTextComponent(true);
          } else {
            awtlayout=true;
            incomingText=createTextArea(false);
            outgoingText=createTextArea(true);
          }

          ((Component)incomingText).addMouseMotionListener(this);
          ((Component)incomingText).addFocusListener(this);
          outgoingText.addKeyListener(this);

          // Both areas start with the same 12-point plain font; the font-size methods later read
          // the incoming area's font and apply it to both.
          Font font=new Font(strings[5],Font.PLAIN,12);
          incomingText.setFont(font);
          outgoingText.setFont(font);
    }

    /**
     * echo input to output
     */
    public void echoInput() {
        if (incomingText.getText().length() > 0) {
            // The quote goes in at offset 0, ahead of anything already typed, with strings[0]
            // before it and a newline after. The caret then moves to 0 so the view shows it.
            String echo=strings[0] + incomingText.getText() + "\n";

            outgoingText.insert(echo,0);
            outgoingText.requestFocus();
            outgoingText.setCaretPosition(0);
            validate();
        }
    }

    /**
     * put the outgoing text as a message on the storage queue
     */
    public void sendMessage() {
        if (outgoingText.getText().length() > 0) {
            Payload payload = new Payload();
            // One millisecond timestamp is written into the payload and also used as the storage
            // key.
            long time = new Date().getTime();
            Buffer buffer = new Buffer();
            payload.setTime(time);

            Payload pay = buffer.wrap(payload);

            // Encoding tries the charset named by strings[1], then strings[2], then the platform
            // default. showMessage decodes in the same order, so the text round-trips.
            try {
                pay.setData(outgoingText.getText().getBytes(strings[1]));
            }
            catch (UnsupportedEncodingException ex) {
                try {
                    pay.setData(outgoingText.getText().getBytes(strings[2]));
                }
                catch (UnsupportedEncodingException ex1) {
                    pay.setData(outgoingText.getText().getBytes());
                }
            }

            storageQueue.put(new Long(time),pay);
            // The outgoing area is cleared only after the payload is queued; empty text sends
            // nothing.
            outgoingText.setText("");
        }
    }

    /**
     * clear incoming text when the given payload matches the last received one
     */
    private void clearOnMatch(Payload inPayload) {
        // With nothing shown yet there is nothing to match and the view is left alone; a
        // NullPointerException from equals also leaves it unchanged.
        if (shownPayload != null) {
            try {
                // payload matches the last received one, del incomingText
                if (shownPayload.equals(inPayload)) {
                    incomingText.setText("");
                }
            }
            catch (NullPointerException e) {
            }
        }
    }

    /**
     * Decrease font size
     */
    public void decreaseFont() {
        Font f = incomingText.getFont();
        int s = f.getSize();

        // The size never goes below 2: 3 becomes 2, and at 2 the font stays as it is.
        if (s>2){
          s-=1;
          Font newFont = new Font(f.getName(),f.getStyle(),s);
          incomingText.setFont(newFont);
          outgoingText.setFont(newFont);
        }
        validate();
    }

    /**
     * Increase font size
     */
    public void increaseFont() {
        Font f = incomingText.getFont();
        int s = f.getSize();
        // There is no upper limit; each call adds one point, 12 to 13, and keeps the incoming
        // font's name and style.
        s += 1;
        Font newFont = new Font(f.getName(),f.getStyle(),s);
        incomingText.setFont(newFont);
        outgoingText.setFont(newFont);
        validate();
    }

    /**
     * Inherited from MessageListener interface.
     * Response codes: <br>
     * 300 show the message <br>
     * 100 message removed <br>
     */
    public void onMessage(Submission event){
      // if submission is of type: ResponseEvent
      if(event instanceof ResponseEvent){
           handleResponse((ResponseEvent)event);
      }
    }

    /*
     * handles a response event by its code
     */
    private void handleResponse(ResponseEvent p){

      Response res= p.getResponse();

      // The two codes are checked separately and any other code is ignored. The payload is stored
      // before it is shown, so a later code-100 event can match it.
      if (res.getCode()==300) {
        this.shownPayload = res.getPayload();
            // show it
        showMessage(shownPayload);
      }

      if (res.getCode() == 100) {
        clearOnMatch(res.getPayload());
      }
      }

      private void showMessage(Payload pay){
        // localize string from byte-array
        try {
          incomingText.setText(new String(pay.getData(),strings[1]));
        }
        catch (UnsupportedEncodingException ex) {
          try {
            incomingText.setText(new String(pay.getData(),strings[2]));
          }
          catch (UnsupportedEncodingException ex1) {
            incomingText.setText(new String(pay.getData()));
          }
        }
        // Setting the caret to 0 scrolls the view to the start of the new message.
        incomingText.setCaretPosition(0);
        validate();
    }

    // action handler
    /**
     * actions handler
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == quoteButton) {
            echoInput();
        }
    }

    /**
     * Paint with optional border
     * @param g Graphics
     */
    public void paint(Graphics g) {
        Dimension size = getSize();

        // The border is painted before super.paint, so the child components draw over it.
        if (lineBorder != null) {
            lineBorder.paint(g,getBackground(),0,0,size.width,size.height);
        }

        super.paint(g);

        validate();
    }

    /**
     * set the border to vizualize
     * @param b Border
     */
    public void setBorder(BevelBorder b) {
        lineBorder = b;
    }

    /**
     * Get The Preferred Size
     * @return the preferred size of this ChatPanel
     */
    public Dimension getPreferredSize() {
        // The preferred size is the current size plus the border insets, so 440 by 600 with
        // thickness 2 gives 444 by 604.
        Dimension d = new Dimension();
        d.width = getSize().width;
        d.height = getSize().height;

        int bWidth = 0;
        int bHeight = 0;

        if (lineBorder != null) {
            Insets insets = lineBorder.getInsets();
            bWidth = insets.left + insets.right;
            bHeight = insets.top + insets.bottom;
        }

        d.width += bWidth;
        d.height += bHeight;

        return d;
    }

    // Mouse Handler
    /**
     * Mouse Moved Handler
     *@param e MouseEvent
     */
    public void mouseMoved(MouseEvent e) {
    }

    /**
     * Mouse Drag Handler
     *@param e MouseEvent
     */
    public void mouseDragged(MouseEvent e) {
        // Dragging in the incoming area sends the caret back to its start.
        if (e.getSource() == incomingText) {
            incomingText.setCaretPosition(0);
        }
    }

    /**
     * Focus Gained Handler
     *@param e FocusEvent
     */
    public void focusGained(FocusEvent e) {
        // Focus that lands on the incoming area moves straight to the outgoing area, so typing
        // always reaches the editable field.
        if (e.getSource() == incomingText) {
            outgoingText.requestFocus();
            validate();
        }
    }

    /**
     *Focus Lost Handler
     *@param fe FocusEvent
     */
    public void focusLost(FocusEvent fe) {
        // ignore
    }

    private TextDisplay createTextArea(boolean editable){

      // Makes 5 rows by 5 columns; initComponents passes false for the incoming area and true for
      // the outgoing one.
      AwtTextArea textArea=new AwtTextArea("",5,5,TextArea.SCROLLBARS_VERTICAL_ONLY);
       textArea.setEditable(editable);

       return textArea;
    }

    //Key Handler
    /**
     * Key pressed Handler
     *@param e KeyEvent
     */
    public void keyPressed(KeyEvent e) {

    }

    /**
     * Key released Handler
     *@param e KeyEvent
     */
    public void keyReleased(KeyEvent e) {
      //not used
    }

    /**
     * Key typed Handler
     *@param e KeyEvent
     */
    public void keyTyped(KeyEvent e) {
      // Each key typed in the outgoing area revalidates the panel's layout.
      if (e.getSource()==outgoingText) {
        validate();
    }
  }
}
