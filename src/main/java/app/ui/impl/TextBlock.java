/*
 * Holds multi-line text with its font, color and spacing, and measures each line's pixel size
 * through a FontMetrics, caching the result. Lines are split on a separator held in a two-entry
 * decoded string table, whose second entry also names the default font. setText, setLines and
 * setFont clear the cached sizes so the next getDimensions measures again; color, spacing and
 * truncated leave the cache alone. Null arguments fall back to defaults: one line holding a space,
 * a bold 16-point default font, and black.
 */
package app.ui.impl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

public class TextBlock implements StyleProvider
{
    // *** Decode the string table
    private static String strings[];
    /**
     * Same XOR decoding as the codec classes, with its own key. This block must come before the
     * default-font block, which reads strings[1]; Java runs static initializers in textual order.
     */
    static
    {
        String lines[] = new String[] {"y",""};

        char chars[] = lines[0].toCharArray();

        for(int i=0; i<chars.length; i++)
        {
            chars[i] ^= "s$+pB".toCharArray()[i%"s$+pB".length()];
        }

        lines[0] = new String(chars).intern();

        chars = lines[1].toCharArray();

        for(int i=0; i<chars.length; i++)
        {
            chars[i] ^= "s$+pB".toCharArray()[i%"s$+pB".length()];
        }

        lines[1] = new String(chars).intern();

        strings = lines;
    }

    private static final Font defaultFont;
    static
    {
        defaultFont = new Font(strings[1],Font.BOLD,16);
    }

    private static final Color defaultColor;
    static
    {
        defaultColor = new Color(0,0,0);
    }

    private String[] lines;
    {
        lines = new String[] {" "};
    }
    private Font font;
    {
        font = defaultFont;
    }
    private Color color;
    {
        color = defaultColor;
    }

    private int spacing;
    {
        spacing = 0;
    }
    /**
     * Size cache, one entry per line; it is null until measure runs and again after any text or
     * font change.
     */
    private Dimension dimensions[];
    private boolean truncated;
    {
        truncated = false;
    }
    
    // *** Constructors
    public TextBlock()
    {
        // The cast selects the String[] constructor, since a bare null would be ambiguous. Every
        // argument then falls back to its default.
        this((String[])null,null,null,0);
    }
    
    public TextBlock(String text,Font font,Color color)
    {
        this(text,font,color,0);
    }

    public TextBlock(String text,Font font,Color color,int spacing)
    {
        setText(text);
        setFont(font);
        setColor(color);
        setSpacing(spacing);
    }

    public TextBlock(String lines[],Font font,Color color)
    {
        this(lines,font,color,0);
    }

    public TextBlock(String lines[],Font font,Color color,int spacing)
    {
        setLines(lines);
        setFont(font);
        setColor(color);
        setSpacing(spacing);
    }

    // *** Get/Set Methods
    public String[] getLines()
    {
        // setLines stores the caller's array as is, so later edits to that array show here without
        // clearing the cached sizes.
        return(lines);
    }

    public void setText(String text)
    {
        dimensions = null;
        // Null text becomes a single line holding a space.
        if(text != null)
        {
            lines = splitLines(text);
        }
        else
        {
            lines = splitLines(" ");
        }
    }

    public void setLines(String lines[])
    {
        dimensions = null;
        if(lines != null)
        {
            this.lines = lines;
        }
        else
        {
            this.lines = new String[] {" "};
        }
    }

    public Font getFont()
    {
        return(font);
    }

    public void setFont(Font font)
    {
        dimensions = null;
        if(font != null)
        {
            this.font = font;
        }
        else
        {
            this.font = defaultFont;
        }
    }

    public Color getColor()
    {
        return(color);
    }

    public void setColor(Color color)
    {
        if(color != null)
        {
            this.color = color;
        }
        else
        {
            this.color = defaultColor;
        }
    }

    public int getSpacing()
    {
        return(spacing);
    }

    public void setSpacing(int spacing)
    {
        this.spacing = spacing;
    }
    
    public void setTruncated(boolean truncated)
    {
        this.truncated=truncated;
    }
    
    public boolean isTruncated()
    {
        return(truncated);
    }

    /**
     * Splits on every occurrence of the separator, then adds the remainder. For example, "ab",
     * separator, "c" gives ["ab","c"]. Text starting or ending with the separator yields an empty
     * first or last line, and text with no separator gives one line.
     */
    private String[] splitLines(String text)
    {
        Vector vec = new Vector();

        boolean done      = false;
        int     lastIndex = 0;
        int     index     = 0;

        while(!done)
        {
            index = text.indexOf(strings[0],lastIndex);

            if(index >= 0)
            {
                vec.addElement(text.substring(lastIndex,index));
                // Skip past the whole separator so that the next search starts after it.
                lastIndex = index + strings[0].length();
            }
            else
            {
                vec.addElement(text.substring(lastIndex,text.length()));
                done = true;
            }
        }

        String rval[] = new String[vec.size()];

        for(int i=0; i<rval.length; i++)
        {
            rval[i] = (String)vec.elementAt(i);
        }

        return(rval);
    }

    /**
     * Measures only when the cache is empty. After that, a different FontMetrics passed in is
     * ignored until a setter clears the cache.
     */
    public Dimension[] getDimensions(FontMetrics fm)
    {
        if(dimensions == null)
        {
            measure(fm);
        }

        return(dimensions);
    }

    /**
     * Every line gets the same height, leading + max ascent + max descent. For example, 2 + 14 + 4
     * gives 20. Width comes from stringWidth, null lines get width 0, and spacing is not added
     * here.
     */
    public Dimension[] measure(FontMetrics fm)
    {
        Vector vec = new Vector();

        int height = 0;

        if(font != null)
        {
            height = fm.getLeading()+
                        fm.getMaxAscent()+
                            fm.getMaxDescent();
        }

        for(int i=0; i<lines.length; i++)
        {
            int width = 0;

            if(lines[i] != null && font != null)
            {
                width = fm.stringWidth(lines[i]);
            }

            vec.addElement(new Dimension(width,height));
        }

        Dimension rval[] = new Dimension[vec.size()];

        for(int i=0; i<rval.length; i++)
        {
            rval[i] = (Dimension)vec.elementAt(i);
        }

        // Fills the cache and returns that same array.
        return((dimensions = rval));
    }
}
