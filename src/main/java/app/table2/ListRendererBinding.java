/*
 * Follows the owner's cell renderer property; while the owner is active, a new ListCellRenderer is
 * installed on its editor component, which must be a ListHost. Null or other values are ignored.
 */
package app.table2;

import java.beans.PropertyChangeEvent;

import javax.swing.ListCellRenderer;

final class ListRendererBinding extends PropertyBinding {

   public ListRendererBinding (PropertySource ownerComponent) {
      super(PropertyNames.CELL_RENDERER, ownerComponent);
   }

   void handleChange (PropertySource ownerComponent, PropertyChangeEvent e) {
      if (ownerComponent.isActive()) {
         ListHost host = (ListHost)ownerComponent.getEditorComponent();
         Object newRenderer = e.getNewValue();
         if (newRenderer instanceof ListCellRenderer) {
            host.setRenderer((ListCellRenderer)newRenderer);
         }
      }
   }

}
