/*
 * List cell renderer that swallows a ClassCastException while setting text or painting only when
 * its current text is plain, as SafeToolTip.isPlainText judges, and rethrows it otherwise. Its
 * tooltips are SafeToolTips bound to this renderer.
 */
package app.table2;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JToolTip;

class SafeListCellRenderer extends DefaultListCellRenderer {

   public void setText (String text) {
      try {
         super.setText(text);
      }
      catch (ClassCastException x) {
         if (!isPlainText(getText())) {
            throw x;
         }
      }
   }

   protected void paintComponent (Graphics g) {
      try {
         super.paintComponent(g);
      }
      catch (ClassCastException x) {
         if (!isPlainText(getText())) {
            throw x;
         }
      }
   }

   public JToolTip createToolTip () {
      JToolTip tip = new SafeToolTip();
      tip.setComponent(this);
      return tip;
   }

   static boolean isPlainText (String value) {
      return SafeToolTip.isPlainText(value);
   }

}
