/*
 * Checks that LookupAdapter answers an edge from its owner's lookup map, gives null for a node or
 * a null key, and reads the map again on each lookup.
 */
package app.layout.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;

import org.junit.jupiter.api.Test;

class LookupAdapterTest {

   @Test
   void answersEdgesFromTheOwnersMapAndNothingElse () {
      Graph graph = new Graph();
      Node n = graph.createNode();
      Edge e = graph.createEdge(n, n);
      LookupOwner owner = new LookupOwner();
      LookupOwner.lookupMap(owner).put(e, Boolean.TRUE);
      // The node has an entry too, so the null answer for it below comes from its kind, not from a
      // missing entry.
      LookupOwner.lookupMap(owner).put(n, Boolean.TRUE);
      DataProvider adapter = new LookupAdapter(owner, graph.createEdgeMap());
      assertEquals(true, adapter.getBool(e));
      assertNull(adapter.get(n));
      assertNull(adapter.get(null));
      // the owner's map is read on every lookup
      LookupOwner.lookupMap(owner).put(e, Boolean.FALSE);
      assertEquals(false, adapter.getBool(e));
   }
}
