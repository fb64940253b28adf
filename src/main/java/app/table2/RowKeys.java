package app.table2;

/**
 * Keys of the row settings that pick a row's renderer.
 */
final class RowKeys {

   static final String CATEGORY = "category";
   static final String RENDERER = "renderer";

   static String getCategory (Settings settings) {
      return (String)settings.get(CATEGORY);
   }

   static Object rendererKey () {
      return RENDERER;
   }

}
