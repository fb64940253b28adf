package app.table;

/**
 * How a selection handler combines a new selection with the old one.
 */
interface SelectionMode
{
}
