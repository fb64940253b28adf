/*
 * Event carrying, besides its source, the editor the event concerns.
 */
package app.table2;

import java.util.EventObject;

public class EditorEvent extends EventObject {

   private Editor editor;

   public EditorEvent (Object source, Editor editor) {
      super(source);
      this.editor = editor;
   }

   public Editor getEditor () {
      return editor;
   }

}
