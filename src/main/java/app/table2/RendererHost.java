package app.table2;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Paints over a NotifyingCellRenderer after the renderer has painted itself.
 */
interface RendererHost {

   void paintOverlay (Component renderer, Graphics g);

}
