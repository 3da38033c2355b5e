/*
 * Paints a rectangular border on an AWT Graphics in one of three styles and reports the space it
 * takes. Callers set it up through the setters, use getInsets for layout, then call paint with the
 * component's bounds and background. Style 1 draws nested rectangles, styles 2 and 3 draw up to
 * two shaded lines per edge, and any style can add a dark outer shadow line.
 */
package app.core.widgets;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Class to draw Bevel Borders
 * 
 */
public class BevelBorder implements Cloneable {
    // borderstyle
    private int     borderStyle = 0;
    // set border color
    private Color   borderColor=null;

    // border distances
    private int     top = 0;
    /**
     * The side distances are added to the thickness in getInsets; only clone assigns them, so they
     * stay 0 and the insets equal the thickness on each side.
     */
    private int     left = 0;
    private int     bottom = 0;
    private int     right = 0;

    private int     padding = 0;

    private int     borderGap = 0;

    // borderthickness
    private int     borderThickness = 0;

    // display border shadow ?
    private boolean shadow = false;

    /**
     * Creates a clone of instance
     * 
     * @return clone of the instance
     */
    public Object clone() {
        // Copies each field by hand into a new instance; the colour reference is shared, and AWT
        // Color is immutable.
        BevelBorder bevelClone = new BevelBorder();

        bevelClone.borderStyle = borderStyle;
        bevelClone.borderColor = borderColor;
        bevelClone.top = top;
        bevelClone.left = left;
        bevelClone.bottom = bottom;
        bevelClone.right = right;
        bevelClone.padding = padding;
        bevelClone.borderGap = borderGap;
        bevelClone.borderThickness = borderThickness;
        bevelClone.shadow = shadow;

        return bevelClone;
    }

    public void setStyle(int style){
       borderStyle=style;
    }

    /**
     * set the border Color
     * @param color Color
     */
    public void setColor(Color color) {
        this.borderColor = color;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setThickness(int thickness) {
      // A negative thickness is stored as 0, so setThickness(-3) leaves 0 and paint draws no bevel
      // lines.
      borderThickness=Math.max(thickness,0);
    }


    public int getThickness() {
        return borderThickness;
    }

    public Insets getInsets() {
        int x=borderThickness+top;
        int y=borderThickness+bottom;
        int z=borderThickness+left;
        int w=borderThickness+right;
        // Insets takes top, left, bottom, right, so x, z, y, w fill those sides; thickness 2 gives
        // Insets(2,2,2,2).
        return new Insets(x,z,y,w);
    }

    /**
     *  Paint the border
     *
     *  @param g Graphics
     *  @param compBackground Background color of component
     *  @param compX component x
     *  @param compY component y
     *  @param compWidth component width
     *  @param compHeight component height
     */
    public void paint(Graphics g,Color compBackground,int compX,int compY,int
                     compWidth,int compHeight) {

      // With no colour set, a default is picked and written into the field, so later paints keep
      // it: style 1 uses white on black and black otherwise, other styles use the background, or
      // light gray if that is null.
      if(this.borderColor==null) {
        if(borderStyle==1) {
          if (compBackground==Color.black) borderColor=Color.white;
          else borderColor=Color.black;
        } else {
          if (compBackground==null) borderColor=Color.lightGray;
          else borderColor=compBackground;
        }
      }
        if (this.borderColor!=null) {
            int x1 = compX;
            int y1 = compY;
            int x2 = compX + compWidth - 1;
            int y2 = compY + compHeight - 1;

            if (borderStyle==1&&borderThickness>0) {
              g.setColor(borderColor);
              // Each pass moves in one pixel per side, so thickness 3 on a 100-wide component
              // draws widths 99, 97 and 95 at offsets 0, 1 and 2.
              for (int i=0; i<borderThickness; i++)
                g.drawRect(x1 + i,y1 + i,compWidth - 1 - i * 2,compHeight - 1 - i * 2);
            } else if((borderStyle==2)||(borderStyle==3)) {
              // The shades run outer top-left, inner top-left, inner bottom-right, outer
              // bottom-right. Style 2 puts the darker tones on top and left, and style 3 reverses
              // this.
              Color shades[]= new Color[4];
              if(borderStyle==2) {
                shades[1]=borderColor.darker();
                shades[0]=shades[1].darker();
                shades[2]=borderColor;
                shades[3]=shades[2].brighter();
              } else if(borderStyle==3) {
                shades[1]=borderColor;
                shades[0]=shades[1].brighter();
                shades[2]=borderColor.darker();
                shades[3]=shades[2].darker();
              }

              if (borderThickness>0) {
                // ###### draw main borders ######

                // draw top lines
                g.setColor(shades[0]);
                g.drawLine (x1, y1, x2 - 1, y1);
                g.drawLine (x1, y1, x1, y2 - 1);

                // draw bottom lines
                g.setColor(shades[3]);
                g.drawLine (x1, y2, x2    , y2);
                g.drawLine (x2, y1, x2    , y2);
              }

              // A thickness above 2 adds no more lines in these styles.
              if (borderThickness>1) {
                // ###### draw line borders ######

                // draw top lines
                g.setColor(shades[1]);
                g.drawLine (x1 + 1, y1 + 1, x2 - 2, y1 + 1);
                g.drawLine (x1 + 1, y1 + 1, x1 + 1, y2 - 2);

                // draw bottom lines
                g.setColor(shades[2]);
                g.drawLine (x1 + 1, y2 - 1, x2 - 1, y2 - 1);
                g.drawLine (x2 - 1, y1 + 1, x2 - 1, y2 - 1);
              }
            }

            // draw optional shadow
            if (shadow) {
                // The shadow goes on last, over the outermost line.
                g.setColor(borderColor.darker().darker().darker());
                g.drawRect(x1,y1,compWidth - 1,compHeight - 1);
            }
        }
    }
}
