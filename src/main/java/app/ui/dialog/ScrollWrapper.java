/*
 * Holds one shared instance that wraps a component in a JScrollPane with a vertical bar shown as
 * needed, no horizontal bar, and the component's current size as its preferred size.
 */
package app.ui.dialog;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class ScrollWrapper {
	private static ScrollWrapper instance= new ScrollWrapper();
	
	public static ScrollWrapper getInstance() {
		return instance;
	}
	
	public Component wrapInScroll(Component comp) {
		JComponent jp=new JScrollPane(comp,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jp.setPreferredSize(comp.getSize());

		return jp;
	}
}
