/*
 * Turns BaseButton into a focusable push button with its own bevel styles for the pressed, normal
 * and hover states, plus a list of action listeners. A mouse release and, through KeyHandler, the
 * Enter key both reach fireAction, which hands one ActionEvent to every registered listener in
 * order. Focus changes switch between the pressed and normal renderers, so a focused button is
 * drawn pressed.
 */
package app.core.widgets;

import app.core.KeyHandler;

import java.awt.Color;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class ActionButton extends BaseButton implements FocusListener {

   public ActionButton() {
      this(null, null);
   }

   public ActionButton(String s) {
      this(null, s);
   }

   public ActionButton(Image image) {
      this(image, null);
   }

   public ActionButton(Image image, String s) {
      super(image, s);

      // The disabled slot, index 2, keeps the default renderer that BaseButton installed through
      // setAllStates.
      this.setPressedState(this.createPressedStyle());
      this.setNormalState(this.createNormalStyle());
      this.setHoverState(this.createHoverStyle());

      this.addFocusListener(this);

      this.addKeyListener(new KeyHandler(this));

   }

   public boolean isFocusTraversable() {
      return true;
   }

   /**
    * There is no duplicate check, so a listener added twice is called twice for each action.
    */
   public void addActionListener(ActionListener l) {
      this.listeners.addElement(l);
   }

   public void mousePressed(MouseEvent e) {
      // The state changes here without a repaint because setBackground on the next line repaints.
      this.applyState(0, false);
      this.setBackground(new Color(SystemColor.controlShadow.getRGB()));
   }

   public void mouseReleased(MouseEvent e) {
      this.applyState(1, false);
      this.setBackground(Color.lightGray);
      // Every button passes the same static actionCommand string.
      this.fireAction(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, this.actionCommand));
   }

   private void fireAction(ActionEvent e) {
      for (int k = 0; k < this.listeners.size(); ++k) {
         ((ActionListener)this.listeners.elementAt(k)).actionPerformed(e);
      }
   }

   private BevelBorder createPressedStyle() {

      BevelBorder bb = new BevelBorder();

      bb.setStyle(3);
      bb.setShadow(true);
      bb.setColor(new Color(SystemColor.inactiveCaptionBorder.getRGB()));
      bb.setThickness(2);

      return bb;
   }

   private BevelBorder createNormalStyle() {

      BevelBorder bb = new BevelBorder();

      bb.setStyle(3);
      bb.setColor(new Color(SystemColor.inactiveCaptionBorder.getRGB()));
      bb.setThickness(2);

      return bb;
   }

   private BevelBorder createHoverStyle() {

      BevelBorder bb = new BevelBorder();

      bb.setStyle(2);
      bb.setColor(new Color(SystemColor.inactiveCaptionBorder.getRGB()));
      bb.setThickness(2);

      return bb;
   }

   public void focusLost(FocusEvent e) {
      this.transitionTo(1);
   }

   public void focusGained(FocusEvent e) {
      this.transitionTo(0);
   }

   public static void fireActionOn(ActionButton b, ActionEvent e) {
      b.fireAction(e);
   }

   /**
    * Initialised only after BaseButton's constructor returns, so nothing called from that
    * constructor may use it.
    */
   private Vector listeners = new Vector();


   /**
    * Built once in the static block from a literal XORed with a key repeating every five
    * positions.
    */
   private static String actionCommand;
    static {
        char[] c;
        int i, l;

        i = 0;
        c = "".toCharArray();
        for (l = c.length; l > i; ++i) {
        c[i] = (char) (c[i] ^ ((i%5==3) ? 110 : (i%5==0) ? 16 : (i%5==2) ? 55 : (i%5==1) ? 124 : 93));
        }
        actionCommand = new String(c).intern();
    }

}
