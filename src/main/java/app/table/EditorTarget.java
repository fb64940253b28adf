package app.table;

import app.base.Sequence;
import app.base.Store;

/**
 * Combines {@link Sequence} and {@link Store} in one type.
 */
interface EditorTarget extends Sequence, Store {
}
