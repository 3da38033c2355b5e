/*
 * Asks a question with two labelled buttons and keeps the user's choice as an int code that
 * getResult returns. The code starts at 0. A button click, or Enter on a focused button, stores
 * valueOne (1) or valueTwo (2) and hides the dialog. Closing the window only hides it and leaves
 * the code at 0. The key listeners and the close adapter reach the dialog through the static
 * getDialog and setResult helpers.
 */
package app.ui.dialog;

import app.core.widgets.BaseButton;
import app.core.widgets.ActionButton;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog to ask the user a question with two answers
 * 
 */
class InputDialog extends Dialog implements ActionListener {
   private String question;

   private String labelOne;
   private String labelTwo;

   public int valueOne;
   public int valueTwo;

   private Dialog selfRef;

   private ActionButton buttonOne;
   private ActionButton buttonTwo;

   private int returnCode;
   private final ChatController dialogOwner;

  /**
   * Holds three fallback texts: index 0 for a null message, and 1 and 2 for null labels.
   */
  private static String[] strings;
  static
  {
    String[] table=new String[3];
    char[] chars;
    int i;
    int[] key={9,68,58,56,114};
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
    strings=table;
  }

   public InputDialog(ChatController dialogOwner,Frame parent,String dialogName,String message,String labelA,String labelB) {
        super(parent,dialogName);

        this.dialogOwner=dialogOwner;

        returnCode = 0;
        valueOne = 1;
        valueTwo = 2;
        labelOne = (labelA!=null?labelA:strings[1]);
        labelTwo = (labelB!=null?labelB:strings[2]);
        question = (message!=null?message:strings[0]);

        selfRef = this;
        setLayout(new GridLayout(2,1));

        // center window
        Dimension dSize = Toolkit.getDefaultToolkit().getScreenSize();

        Dimension mSize = getSize();
        // Centres the dialog using the screen size and the dialog's size at this point, before
        // layoutComponents sets its final size.
        setBounds((dSize.width-mSize.width)/2,(dSize.height-mSize.height)/2,mSize.width,mSize.height);

        // add listeners
        addWindowListener(new DialogCloseAdapter(this));

        layoutComponents();
    }

    private void layoutComponents(){
        Dimension buttonsize= new Dimension( 90,25);

        buttonOne=new ActionButton(labelOne);
        buttonTwo=new ActionButton(labelTwo);

        buttonOne.addActionListener(this);

        buttonOne.setSize(buttonsize);

        // Enter on each button stores the same code as clicking it: buttonOne gives valueTwo and
        // buttonTwo gives valueOne.
        buttonOne.addKeyListener(new ConfirmSecondKeyListener(this));
        buttonTwo.addKeyListener(new ConfirmFirstKeyListener(this));

        buttonTwo.addActionListener(this);
        buttonTwo.setSize(buttonsize);

        Panel pb=new Panel(new FlowLayout());
        pb.add(buttonOne);
        pb.add(buttonTwo);

        // set dimensions
        FontMetrics fm=getFontMetrics(getFont());
        int qWidth=fm.stringWidth(this.question);
        // The width is the larger of the question's pixel width and two button widths (180), plus
        // 50. A 300-pixel question gives 350 and a 100-pixel one gives 230; the height is fixed at
        // 150.
        int totalWidth=(qWidth>buttonsize.width*2?qWidth:buttonsize.width*2)+50;

        setSize(totalWidth,150);

        // GridLayout(2,1) puts the question in the top row and the button panel below it, in the
        // order they are added.
        add(new BaseButton(question));

        add(pb);

        buttonTwo.requestFocus();
   }

    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource()==buttonTwo) {
            returnCode = valueOne;
            setVisible(false);
        }

        if (ae.getSource()==buttonOne) {
            returnCode = valueTwo;
            setVisible(false);
        }
    }

    public int getResult() {
        return returnCode;
    }

    static Dialog getDialog(InputDialog dialog) {
        return dialog.selfRef;
    }

    /**
     * Stores the code and returns it, so listeners outside the class can set the private result.
     */
    static int setResult(InputDialog dialog, int result) {
        dialog.returnCode = result;
        return result;
    }
}
