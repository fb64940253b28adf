package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Shows the zoom of a view in a combo box. It follows the view's "Zoom" property and fires its own
 * property "ZoomLevel" in tenths of a percent.
 */
public class ZoomControl extends JPanel
{
   private final JComboBox zoomBox = new JComboBox ();
   private int zoomLevel;

   public ZoomControl (GraphCanvas view)
   {
      zoomBox.setEditable (true);
      add (zoomBox);
      addPropertyChangeListener ("ZoomLevel", new ZoomLabelListener (this));
      view.addPropertyChangeListener ("Zoom", new PropertyChangeListener ()
      {
         public void propertyChange (PropertyChangeEvent e)
         {
            showZoom (((Number) e.getNewValue ()).doubleValue ());
         }
      });
      showZoom (view.getZoom ());
   }

   private void showZoom (double zoom)
   {
      int old = zoomLevel;
      zoomLevel = (int) Math.round (zoom * 1000);
      firePropertyChange ("ZoomLevel", old, zoomLevel);
   }

   static JComboBox getZoomBox (ZoomControl control)
   {
      return control.zoomBox;
   }
}
