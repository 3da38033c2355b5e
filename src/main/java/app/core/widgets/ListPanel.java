/*
 * Shows entries from three Message sources, obtained from RegistryFactory, in two AWT lists placed
 * under two label buttons. Entries of the first and second sources go into firstList, and those of
 * the third into secondList. Notices arriving through onEvent add or remove entries. Each group
 * table maps a shown string to its source key and that key back to the string, so both directions
 * are always added and removed together. Choosing an entry in firstList makes it the selection and
 * informs each Listener with a ResponseEvent, and removeSelected deletes the selection from its
 * source and from the list.
 */
package app.core.widgets;

import app.client.base.EventSink;
import app.client.base.Listener;
import app.messaging.Message;
import app.client.base.Notice;
import app.messaging.Payload;
import app.client.base.RegistryFactory;
import app.messaging.Response;
import app.messaging.ResponseEvent;
import app.client.base.report.ErrorReporter;
import app.event.Submission;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ListPanel extends Panel implements EventSink, ItemListener {


    public ListPanel(Dimension dim) {
        // The default labels come from strings, which the static block has already filled when any
        // constructor runs.
        this(dim, strings[3], strings[2]);
    }

    public ListPanel(Dimension dim, String s1, String s2) {
       this.firstLabel  = s1;
       this.secondLabel = s2;
       this.listeners = new Vector();
       this.firstGroupKeys  = new Hashtable();
       this.secondGroupKeys = new Hashtable();
       this.thirdGroupKeys  = new Hashtable();
       this.initLayout(dim);
    }

    private void initLayout(Dimension dim) {

       this.setVisible(true);
       // Example: a dim of 800 by 600 gives a panel of 360 by 390.
       this.setSize((int)(dim.width * 0.45), (int)(dim.height * 0.65));
       this.setLayout(new GridBagLayout());

       this.setBackground(Color.lightGray);

       // These fields are static, so each new panel reassigns the sources for every instance.
       firstSource  = RegistryFactory.getInstance().getFirstSource();
       secondSource = RegistryFactory.getInstance().getSecondSource();
       thirdSource  = RegistryFactory.getInstance().getThirdSource();

       this.firstList  = new List();
       this.secondList = new List();

       this.firstList.addItemListener(this);
       this.secondList.addItemListener(this);

       BaseButton firstButton = new BaseButton(this.firstLabel);
       BaseButton secondButton = new BaseButton(this.secondLabel);

       GridBagConstraints constraints = new GridBagConstraints();

       // Everything sits in one column: the first button in row 0, firstList in rows 1 and 2, the
       // second button in row 3 and secondList in rows 4 and 5.
       constraints.fill    = GridBagConstraints.BOTH;
       constraints.insets  = new Insets(0, 10, 0, 10);

       constraints.weightx = 0.0;
       constraints.weighty = 0.0;

       constraints.gridy   = 0;
       constraints.gridx   = 0;
       constraints.gridheight = 1;

       this.add(firstButton, constraints);

       // Only the lists get weight, so extra space goes to them and the buttons keep their
       // preferred height.
       constraints.weightx  = 1.0;
       constraints.weighty  = 1.0;
       constraints.gridx    = 0;
       constraints.gridy    = 1;
       constraints.anchor   = GridBagConstraints.CENTER;
       constraints.gridheight = 2;
       constraints.gridwidth  = 1;

       this.add(this.firstList, constraints);

       constraints.weightx    = 0.0;
       constraints.weighty    = 0.0;
       constraints.gridy      = 3;
       constraints.gridheight = 1;

       this.add(secondButton, constraints);

       constraints.insets    = new Insets(0, 10, 10, 10);
       constraints.weightx   = 1.0;
       constraints.weighty   = 1.0;
       constraints.gridy     = 4;
       constraints.gridheight = 2;


       this.add(this.secondList, constraints);
    }

    public void addListener(Listener l) {
       this.listeners.addElement(l);
    }

    public void itemStateChanged(ItemEvent e) {
       if (e.getStateChange() == ItemEvent.SELECTED) {

          // Selections in secondList skip this block and fire 300 with whatever selection was
          // current before.
          if (e.getSource().equals(this.firstList)) {
             // For a java.awt.List the item is the Integer index of the selected row, so its text
             // is parsed back to an int.
             int index = Integer.valueOf(e.getItem().toString()).intValue();
             String seek = this.firstList.getItem(index);
             if (this.firstGroupKeys.containsKey(seek)) {
                this.selected = this.lookupItem(firstSource, this.firstGroupKeys.get(seek));
                // An entry that still carries the first source's prefix is renamed without it, and
                // 200 is fired before the 300 below.
                if (seek.startsWith(strings[1])) {
                   this.renameItem(index, seek);
                   this.fireEvent(new ResponseEvent(this, new Response(200, this.selected)));
                }
             } else if (this.secondGroupKeys.containsKey(seek)) {
                this.selected = this.lookupItem(secondSource, this.secondGroupKeys.get(seek));
             }
          }

          // Fired for every SELECTED event; when seek is in neither table, selected keeps its
          // previous value.
          this.fireEvent(new ResponseEvent(this, new Response(300, this.selected)));

       }
    }

    /**
     * This only adds entries; removals arrive through onEvent as type 1.
     */
    private void handleEvent(Notice n) {
       this.handleAdd(n);
    }

    private void handleRemove(Notice n) {
       Object key = n.getKey();
       String seek = null;
       // Only third-source removals are handled: the entry leaves secondList and both directions
       // of thirdGroupKeys.
       if (n.getSource().equals(thirdSource)) {
          seek = (String)this.thirdGroupKeys.get(key);
          this.secondList.remove(seek);
          this.thirdGroupKeys.remove(key);
          this.thirdGroupKeys.remove(seek);
       }
    }

    private void handleAdd(Notice n) {

      if (n.getSource() instanceof Message) {

      String seek = null;

      Payload p = this.lookupItem((Message)n.getSource(), n.getKey());
      // The payload's text becomes the shown string, before any prefix or counter suffix is added.
      seek = p.toString();

      if (n.getSource().equals(firstSource)) {
         seek = strings[1] + seek;
         // Example: if the prefixed text is already shown and counter is 2, counter becomes 3 and
         // the entry appears with 3 appended. The counter is shared by every source and by
         // renameItem, and it only increases.
         if (this.firstGroupKeys.containsKey(seek) || this.secondGroupKeys.containsKey(seek)) {
            ++this.counter;
             seek += ""+this.counter;
         }
         this.firstList.add(seek);
         this.firstGroupKeys.put(seek, n.getKey());
         this.firstGroupKeys.put(n.getKey(), seek);
      }

      if (n.getSource().equals(secondSource)) {
         // Entries of the second source are checked against both the first and second tables
         // because both kinds appear in firstList.
         if (this.secondGroupKeys.containsKey(seek) || this.firstGroupKeys.containsKey(seek)) {
            ++this.counter;
            seek += ""+this.counter;
         }
         this.firstList.add(seek);
         this.secondGroupKeys.put(seek, n.getKey());
         this.secondGroupKeys.put(n.getKey(), seek);
      }

      if (n.getSource().equals(thirdSource)) {
         // The third source is checked only against its own table, since its entries are the only
         // ones in secondList.
         if (this.thirdGroupKeys.containsKey(seek)) {
            ++this.counter;
            seek += ""+this.counter;
         }
         this.secondList.add(seek);
         this.thirdGroupKeys.put(seek, n.getKey());
         this.thirdGroupKeys.put(n.getKey(), seek);
      }

      }
    }

    /**
     * Picks the source with equals against the three static sources; any other source yields null.
     */
    private Payload lookupItem(Message source, Object key) {
       if (source.equals(firstSource)) {
          return this.firstSource.get(key);
       } else if (source.equals(secondSource)) {
          return this.secondSource.get(key);
       } else if (source.equals(thirdSource)) {
          return this.thirdSource.get(key);
       }
       return null;
    }

    public void onEvent(Submission s) {
       if (s instanceof Notice) {

          // Type 0 adds and type 1 removes; other types, and submissions that are not Notices, are
          // ignored.
          if (s.getType() == 0) {
             this.handleEvent((Notice)s);
          }

          if (s.getType() == 1) {
             this.handleRemove((Notice)s);
          }

       }
    }

    public void removeSelected() {
       Payload removed = null;
       Object key = null;
       if (this.selected != null) {
          // contains tests the values. The loop then matches keys by identity with selected, so
          // every key holding that same payload object is removed, and removed ends up as the last
          // one found.
          if (firstSource.contains(this.selected)) {
             Enumeration keys = firstSource.keys();
             Object k;
             while (keys.hasMoreElements()) {
                k = keys.nextElement();
                if (this.selected == this.firstSource.get(k)) {
                   removed  = this.firstSource.remove(k);
                   String seek = (String)this.firstGroupKeys.get(k);
                   this.firstList.remove(seek);
                   this.firstGroupKeys.remove(k);
                   this.firstGroupKeys.remove(seek);
                }
             }
          } else if (secondSource.contains(this.selected)) {
             Enumeration keys = this.secondSource.keys();
             Object k;
             while (keys.hasMoreElements()) {
                k = keys.nextElement();
                if (this.selected == this.secondSource.get(k)) {
                   removed = this.secondSource.remove(k);
                   String seek = (String)this.secondGroupKeys.get(k);
                   this.firstList.remove(seek);
                   this.secondGroupKeys.remove(k);
                   this.secondGroupKeys.remove(seek);
                }
             }
          }
       }

       // When nothing was removed, nothing is fired and the selection is kept.
       if (removed != null) {

          ErrorReporter.getInstance().reset();

          // Code 100 carries the removed payload, and the selection is cleared only after the
          // listeners have run.
          this.fireEvent(new ResponseEvent(this, new Response(100, removed)));
          this.selected = null;
       }

    }

    public boolean hasSelection() {
       return (this.selected != null);
    }

    private void fireEvent(ResponseEvent msg) {
       for (int i = 0; i < this.listeners.size(); ++i) {
          ((Listener)this.listeners.elementAt(i)).messageReceived(msg);
       }
    }

    private void renameItem(int index, String seek) {

       ErrorReporter.getInstance().reset();

       Object key;

       // The old row is taken out first so that the renamed one can go back in at the same index.
       this.firstList.remove(index);

       // Strips the first source's prefix by its length, so seek must start with strings[1], which
       // itemStateChanged checks before calling this.
       String seek2 = seek.substring(strings[1].length());
       key = this.firstGroupKeys.get(seek);

       // Both directions of the old mapping are removed before the new name is checked, so the old
       // name never counts as a clash.
       this.firstGroupKeys.remove(seek);
       this.firstGroupKeys.remove(key);

       if (this.firstGroupKeys.containsKey(seek2) || this.secondGroupKeys.containsKey(seek2)) {
          ++this.counter;
          seek2 += ""+this.counter;
       }

       this.firstGroupKeys.put(seek2, key);
       this.firstGroupKeys.put(key, seek2);

       this.firstList.add(seek2, index);
       this.firstList.select(index);
    }

    /**
     * Supplies suffixes that make shown strings unique; it is never reset.
     */
    private int counter = 0;


    private static Message firstSource;
    private static Message secondSource;
    private static Message thirdSource;

    private Vector    listeners;
    /**
     * Each table holds both shown string to key and key to shown string, for the first, second and
     * third sources.
     */
    private Hashtable firstGroupKeys;
    private Hashtable secondGroupKeys;
    private Hashtable thirdGroupKeys;

    /**
     * The payload last chosen in firstList, or null before any choice and after a successful
     * removeSelected.
     */
    private Payload   selected;

    private List      firstList;
    private List      secondList;

    private String    firstLabel;
    private String    secondLabel;

    /**
     * Filled by the static block below; each entry is a literal XORed with a key repeating every
     * five positions, then interned.
     */
    private static String strings[] = new String[4];


   static {
      char[] c;
      int k, l;

      k = 0;
      c = "".toCharArray();
      for (l = c.length; l > k;) {
         c[k] = (char) (c[k] ^ ((k%5==2) ? 102 : (k%5==3) ? 98 : (k%5==1) ? 18 : (k%5==0) ? 90 : 39));
         ++k;
      }
      strings[0] = new String(c).intern();

      k = 0;
      c = "".toCharArray();
      for (l = c.length; l > k;) {
          c[k] = (char) (c[k] ^ ((k%5==3) ? 98 : (k%5==2) ? 102 : (k%5==1) ? 18 : (k%5==0) ? 90 : 39));
          ++k;
      }
      strings[1] = new String(c).intern();

      k = 0;
      c = "".toCharArray();
      for (l = c.length; l > k;) {
          c[k] = (char) (c[k] ^ ((k%5==3) ? 98 : (k%5==2) ? 102 : (k%5==1) ? 18 : (k%5==0) ? 90 : 39));
          ++k;
      }
      strings[2] = new String(c).intern();

      k = 0;
      c = "".toCharArray();
      for (l = c.length; l > k;) {
          c[k] = (char) (c[k] ^ ((k%5==3) ? 98 : (k%5==2) ? 102 : (k%5==1) ? 18 : (k%5==0) ? 90 : 39));
          ++k;
      }
      strings[3] = new String(c).intern();

   }

}
