package app.table2;

/**
 * Names of the properties a PropertySource's notifier holds.
 */
final class PropertyNames {

   static final String ITEMS = "items";
   static final String ITEM_LISTENER = "itemListener";
   static final String CELL_RENDERER = "cellRenderer";
   static final String VALUE = "value";

}
