/*
 * Table cell renderer that paints normally, then lets the host draw an overlay on top with the
 * same graphics.
 */
package app.table2;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

class NotifyingCellRenderer extends DefaultTableCellRenderer {

   private final RendererHost host;

   NotifyingCellRenderer (RendererHost host) {
      this.host = host;
   }

   public void paintComponent (Graphics g) {
      super.paintComponent(g);
      host.paintOverlay(this, g);
   }

}
