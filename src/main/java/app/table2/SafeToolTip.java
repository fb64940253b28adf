package app.table2;

import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicHTML;

/**
 * Tool tip of a SafeListCellRenderer; tells plain text from HTML.
 */
class SafeToolTip extends JToolTip {

   static boolean isPlainText (String value) {
      return !BasicHTML.isHTMLString(value);
   }

}
