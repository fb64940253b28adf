/*
 * Panel that is a validate root and caches its minimum and preferred sizes from the first query
 * on. Only setPreferredSize clears the preferred cache; the minimum cache is never cleared, so
 * later content changes don't alter the reported minimum size.
 */
package app.table2;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class ValidatingPanel extends JPanel {

   private Dimension minimumSizeCache;
   private Dimension preferredSizeCache;

   public ValidatingPanel () {
   }

   public ValidatingPanel (boolean isDoubleBuffered) {
      super(isDoubleBuffered);
   }

   public ValidatingPanel (LayoutManager layout) {
      super(layout);
   }

   public ValidatingPanel (LayoutManager layout, boolean isDoubleBuffered) {
      super(layout, isDoubleBuffered);
   }

   /**
    * As a validate root, revalidate calls from children stop at this panel instead of laying out
    * its ancestors.
    */
   public boolean isValidateRoot () {
      return true;
   }

   public Dimension getMinimumSize () {
      if (minimumSizeCache == null) {
         minimumSizeCache = super.getMinimumSize();
      }
      return minimumSizeCache;
   }

   public Dimension getMaximumSize () {
      return super.getMaximumSize();
   }

   public Dimension getPreferredSize () {
      if (preferredSizeCache == null) {
         preferredSizeCache = super.getPreferredSize();
      }
      return preferredSizeCache;
   }

   public void setPreferredSize (Dimension preferredSize) {
      // Cleared first so the next getPreferredSize reads the newly set size.
      preferredSizeCache = null;
      super.setPreferredSize(preferredSize);
   }

}
