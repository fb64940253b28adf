package app.table2;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Edits the value property of its notifier in a combo box. The notifier's items, item listener and
 * cell renderer are kept in the combo box by bindings while the source is active.
 */
class PropertySource implements Editor {

   final Notifier notifier = new Notifier();
   private final ListHost comboBox = new ListHost();
   private boolean active = true;

   PropertySource () {
      new SelectionBinding(this);
      new ItemListenerBinding(this);
      new ListRendererBinding(this);
   }

   boolean isActive () {
      return active;
   }

   void setActive (boolean active) {
      this.active = active;
   }

   ComboBoxModel getModel () {
      return comboBox.getModel();
   }

   void setItems (Object[] items) {
      comboBox.setModel(new DefaultComboBoxModel(items));
   }

   void setSelectedItem (Object item) {
      comboBox.setSelectedItem(item);
   }

   Component getEditorComponent () {
      return comboBox;
   }

   static JComboBox getComboBox (PropertySource source) {
      return source.comboBox;
   }

   /**
    * Valid once an item is selected.
    */
   public boolean isValid () {
      return comboBox.getSelectedItem() != null;
   }

   public void commit () {
      notifier.put(PropertyNames.VALUE, comboBox.getSelectedItem());
   }

   public void reset () {
      comboBox.setSelectedItem(notifier.get(PropertyNames.VALUE));
   }

}
