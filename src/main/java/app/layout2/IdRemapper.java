/*
 * Maps a key to the value oldNodeId holds for it, and falls back to the key itself when that value
 * is null.
 */
package app.layout2;

import app.graph.DataProvider;
import app.util.BaseValueMap;

class IdRemapper extends BaseValueMap {
  private final DataProvider oldNodeId;
  private final IdMapping owner;

  public Object get(Object key) {
    Object oldKey = this.oldNodeId.get(key);
    return oldKey != null ? oldKey : key;
  }

  IdRemapper(IdMapping owner, DataProvider oldNodeId) {
    this.owner = owner;
    this.oldNodeId = oldNodeId;
  }
}
