package app.table;

import java.awt.Graphics2D;

/**
 * Paints a port; a strategy of an {@link EdgeConfiguration}.
 */
public interface PortPainter
{
   void paint (NodePort port, Graphics2D g);
}
