package app.table;

/**
 * A component that shows a view, such as a {@link GraphCanvas}.
 */
public interface ViewComponent
{
}
