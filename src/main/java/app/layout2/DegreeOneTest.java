package app.layout2;

import app.graph.Node;
import app.util.BaseValueMap;

/**
 *  Tells for each key whether it is a node of degree one. get returns the
 *  same answer as a Boolean.
 */
class DegreeOneTest extends BaseValueMap {
  private final DegreeLayout owner;

  public Object get(Object obj) {
    return (this.getBool(obj) == true) ? Boolean.TRUE : Boolean.FALSE;
  }

  /**
   * False for any key that is not a Node, so get never returns null and non-node keys are
   * accepted.
   */
  public boolean getBool(Object obj) {
    return ((obj instanceof Node) && ((Node) obj).degree() == 1);
  }

  DegreeOneTest(DegreeLayout owner) {
    this.owner = owner;
  }
}
