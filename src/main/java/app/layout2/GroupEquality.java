package app.layout2;

/**
 * Provides comparison between groups.
 */
class GroupEquality extends EqualityBase {
	
	/**
	 * Return true iff the two objects are within the same group.
	 */
	public boolean matches(Object o0, Object o1) {
		// Groups are compared by reference, not with equals.
		return ((GroupKey) o0).getGroup() == ((GroupKey) o1).getGroup();
	}
	
}
