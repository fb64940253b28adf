package app.table2;

import java.util.HashMap;

/**
 * A row's settings by key: its category, renderer, file chooser and the like.
 */
class Settings extends HashMap {
}
