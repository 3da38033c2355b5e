/*
 * Draws a Canvas-based button whose frame comes from one BevelBorder per visual state, with an
 * optional image and label placed inside the frame's insets. The current state index picks the
 * renderer in paint, and mouse enter and exit, enable and disable change the state through
 * transitionTo, which repaints. paint draws into an off-screen image and copies it to the screen
 * in one step, first waiting through a MediaTracker for the image under id 0 to load.
 */
package app.core.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class BaseButton extends Canvas implements MouseListener {


    // one renderer per state: 0 pressed, 1 normal, 2 disabled, 3 hover
    protected BevelBorder[] stateRenderers = new BevelBorder[4];

    private String label     = null;
    private Image  image;

    private int    state     = 1;

    /**
     * fontName is assigned in the static block when the class is initialised, before any instance
     * field initialiser runs.
     */
    private Font   font      = new Font(fontName, Font.BOLD, 12);

    private Color  background;

    private MediaTracker tracker;

    // 1 right, 2 left, 3 centered
    private int    alignment = 3;

    public BaseButton () {
       this(null, null);
    }

    public BaseButton (String label) {
       this(null, label);
    }

    public BaseButton (Image image) {
       this(image, null);
    }
    
    public BaseButton(Image image, String s) {
        this.tracker = new MediaTracker(this);

        // One shared default renderer fills every slot, and subclasses such as ActionButton then
        // replace single slots.
        this.setAllStates(this.createStateRenderer());

        this.image = image;
        if (this.image != null)
            this.setImage(image);

        this.label = s;

        this.setSize(50, 25);
        this.setFont(this.font);

        this.addMouseListener(this);
    }

    private void setImage(Image image) {
       this.image = image;
       this.tracker.addImage(image, 0);
       // Passing true starts loading now instead of at the first paint.
       this.tracker.checkID(0, true);
       this.repaint();
    }

    public void setLabel(String s) {
       this.label = s;
       this.invalidate();
       this.repaint();
    }

    public void setPressedState(BevelBorder bb) {
       this.stateRenderers[0] = bb;
    }

    public void setNormalState(BevelBorder bb) {
       this.stateRenderers[1] = bb;
    }

    public void setHoverState(BevelBorder bb) {
       this.stateRenderers[3] = bb;
    }

    public void setAllStates(BevelBorder bb) {
       this.setPressedState(bb);
       this.setNormalState(bb);
       this.stateRenderers[2] = bb;
       this.setHoverState(bb);
       this.repaint();
    }

    public void enable() {
       this.transitionTo(1);
       super.enable();
    }

    public void disable() {
       this.transitionTo(2);
       super.disable();
    }

    public void paint(Graphics g) {
       final Dimension size = this.getSize();
       if (size.width <= 0 || size.height <= 0) {
         return;
       }
       final Image buffer = this.createImage(size.width, size.height);
       // createImage returns null while the component is not displayable, so that frame is simply
       // not drawn.
       if (buffer == null)
          return;

       final Graphics bg = buffer.getGraphics();

       if (this.background != null) {
          bg.setColor(this.background);
          bg.fillRect(0, 0, size.width, size.height);
       }

       // The renderer receives getBackground(), the Component's colour; setBackground in this
       // class only stores this.background and leaves that colour unchanged.
       this.stateRenderers[this.state].paint(bg, this.getBackground(), 0, 0, size.width, size.height);

       try {

          // Blocks the painting thread until the image has loaded; an interrupt goes to the catch
          // below and the buffer is never copied to the screen.
          if (this.image != null && !this.tracker.checkID(0))
             this.tracker.waitForID(0);

          int imgw = 0;
          int imgh = 0;
          int lblw = 0;
          int lblh = 0;

          int x = 0;
          int y = 0;

          Insets insets = this.stateRenderers[this.state].getInsets();

          // If the image failed to load, only the frame is copied out, with neither image nor
          // label.
          if (!this.tracker.isErrorID(0)) {

              if (this.image != null) {
                 imgw = this.image.getWidth(this);
                 imgh = this.image.getHeight(this);
              }

              if (this.label != null) {
                 lblw = this.measureText(this.label);
                 lblh = this.getFontMetrics(this.getFont()).getHeight();
              }

              switch (this.alignment) {
                 case 2: // left
                    x = insets.left;
                    break;
                 case 3: // centered
                    // Example: a width of 100, insets of 2 and 2, a label 40 wide and an image 16
                    // wide give x = (100 - 4 - 56) / 2 + 2 = 22.
                    x = size.width
                          - (insets.left + insets.right) - (lblw + imgw);
                    x = (x / 2);
                    x += insets.left;
                    break;
                 case 1: // right
                    x = size.width - (insets.left + insets.right) - (lblw + imgw) - insets.right;
                    break;
              }

              if (this.image != null) {
                 // Example: a height of 25, insets of 2 and 2 and an image 16 high give y = (25 -
                 // 4 - 16) / 2 + 2 = 4, because integer division drops the half.
                 y = size.height
                       - (insets.top + insets.bottom) - imgh;
                 y = (y / 2);
                 y += insets.top;
                 bg.drawImage(this.image, x, y, this);
              }

              if (this.label != null) {
                 bg.setColor(Color.black);
                 // The baseline is half of the height minus the vertical insets plus the text
                 // height, with no top inset added: 25, 2 and 2, and 15 give (25 - 4 + 15) / 2 =
                 // 18.
                 y = size.height - (insets.top + insets.bottom) + lblh;
                 y = (y / 2);
                 bg.drawString(this.label, x + imgw, y);
              }
           }

           g.drawImage(buffer, 0, 0, null);

        } catch (InterruptedException e) {
        }
    }

    /**
     * Overrides Component.setBackground without calling it; the colour is used only to fill the
     * buffer in paint.
     */
    public void setBackground(Color c) {
       this.background = c;
       this.repaint();
    }

    public Dimension preferredSize() {

       int rw = 0;
       int rh = 0;

       int tw = 0;
       int th = 0;

       int iw = 0;
       int ih = 0;

       Dimension size = this.getSize();

       Dimension ps = new Dimension(0, 0);

       FontMetrics fontMetrics = this.getFontMetrics(this.getFont());

       if (this.label != null) {
          tw = this.measureText(this.label);
          th = fontMetrics.getHeight();
       }

       if (this.image != null) {
          iw = this.image.getWidth(this);
          ih = this.image.getHeight(this);
       }

       rw = tw + iw;
       rh = Math.max(th, ih);

       int thk = 0;

       // The thickest frame among the non-null renderers is added once to each dimension.
       for (int k = 0; k < this.stateRenderers.length; ++k) {
          if (this.stateRenderers[k] != null)
             thk = Math.max(thk, this.stateRenderers[k].getThickness());
       }

       rw += thk;
       rh += thk;

       // The result is never smaller than the current size. Example: a label 40 by 15, an image 16
       // by 16 and a thickness of 2 give 58 by 18; with a current size of 50 by 25 the result is
       // 58 by 25.
       return new Dimension(((size.width > rw) ? size.width : rw), ((size.height > rh) ? size.height : rh));
    }

    private int measureText(String s) {
       return this.getFontMetrics(this.getFont()).stringWidth(s);
    }

    private BevelBorder createStateRenderer() {
       BevelBorder bb = new BevelBorder();
       bb.setStyle(0);
       return bb;
    }

    protected void transitionTo(int i) {
       this.applyState(i, true);
    }

    /**
     * Callers pass false when a later call, such as setBackground, repaints anyway.
     */
    protected void applyState(int i, boolean shouldRepaint) {

       if (this.state != i) {
          this.state = i;
       }

       if (shouldRepaint)
          this.repaint();
    }

    public void mouseClicked(MouseEvent e) { }

    public void mouseEntered(MouseEvent e) {
       this.transitionTo(3);
    }

    public void mouseExited(MouseEvent e) {
       this.transitionTo(1);
    }

    public void mousePressed(MouseEvent e) { }

    public void mouseReleased(MouseEvent e) { }

    /**
     * Built once in the static block from a literal XORed with a key repeating every five
     * positions.
     */
    private static String fontName;
    static {
        char[] c;
        int i, l;

        i = 0;
        c = "".toCharArray();
        for (l = c.length; l > i; ++i) {
        c[i] = (char) (c[i] ^ ((i%5==1) ? 34 : (i%5==0) ? 89 : (i%5==3) ? 108 : (i%5==2) ? 24 : 56));
        }
        fontName = new String(c).intern();
    }

}
