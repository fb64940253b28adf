package app.table2;

/**
 * A renderer or editor told which row it works for.
 */
interface ContextAware {

   void setContext (EditorContext context);

}
