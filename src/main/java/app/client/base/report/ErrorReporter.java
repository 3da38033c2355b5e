/*
 * Shows status text in a single AWT Label held by a singleton; reports made before setDisplay are
 * dropped, and each change revalidates the label's parent so the layout follows the new text.
 */
package app.client.base.report;

import java.awt.Label;

public class ErrorReporter {

    private static ErrorReporter instance = new ErrorReporter();

    private Label display;

    public static ErrorReporter getInstance() {
       return instance;
    }

    public void setDisplay(Label display) {
       this.display = display;
    }

    public void report(String text) {
       if (display != null) {
          display.setText(text);
          display.getParent().validate();
       }
    }

    public void reset() {
       report("");
    }
}
