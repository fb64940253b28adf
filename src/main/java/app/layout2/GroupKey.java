package app.layout2;

/**
 * An element that belongs to a group (GroupEquality compares the groups).
 */
interface GroupKey {
   Object getGroup ();
}
