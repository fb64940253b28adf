/*
 * Boolean view over a HashMap. A key reads as true exactly when the map holds a non-null value for
 * it, so any stored object counts.
 */
package app.layout;

import app.util.BaseValueMap;

import java.util.HashMap;

class MapFlagLookup extends BaseValueMap {
	private final Labeler owner;
	private final HashMap map;
	MapFlagLookup(Labeler parent, HashMap map) {
		this.owner = parent;
		this.map = map;
	}
	public boolean getBool(Object key) {
		return map.get(key) != null;
	}
}
