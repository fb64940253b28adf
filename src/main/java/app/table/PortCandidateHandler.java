/*
 * While a drag moves a single selected bend, this mode picks a port side for each end of that
 * bend's edge where the bend is first or last in the edge's path and a map exists for that end. It
 * shows arrow shapes beside the end node as handles. The first onMoveStep of a gesture chooses the
 * candidate bend and adds the arrow drawable to the view. Later steps rebuild the arrows from the
 * bend's current position. onMoveEnd computes the final side, writes it into sourceMap or
 * targetMap only if it differs, removes the drawable and calls the onPortChanged hook.
 */
package app.table;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.ItemCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import java.awt.Color;
import java.awt.geom.GeneralPath;

/**
 * Lets the user pick port sides for the ports of a moved edge end and shows
 * arrows for the candidate sides.
 */
public class PortCandidateHandler extends MoveSelectionMode 
{
  /**
   * Largest gap between the node border and the bend that still yields a nonzero side code in
   * computeSide; a farther bend gets code 0.
   */
  private float maxDistance = 500.0F;
  /**
   * Both maps are keyed by edge and hold a PortSide; a null map disables that end, as hasMap
   * reports.
   */
  protected DataMap sourceMap;
  protected DataMap targetMap;
  /**
   * Drawable currently added to the view for this gesture, or null when none is shown.
   */
  protected Drawable activeRealizer;
  /**
   * True between gestures; the first onMoveStep call of a drag picks the candidate, and onMoveEnd
   * resets the flag in its finally block.
   */
  private boolean idle = true;
  /**
   * The one selected bend being dragged in this gesture, or null when the gesture has no
   * candidate.
   */
  private Bend candidatePort;
  /**
   * The four side codes that sidesFor returns for every edge and end; buildHandles narrows this
   * list to one side once a side is computed.
   */
  private static final app.layout.core.PortSide[] defaultSides = new app.layout.core.PortSide[] { app.layout.core.PortSide.of((byte) 1), app.layout.core.PortSide.of((byte) 4), app.layout.core.PortSide.of((byte) 2), app.layout.core.PortSide.of((byte) 8) };
  private static final float ARROW_MID = 5.0F;
  private static final float ARROW_LARGE = 10.0F;
  private static final float ARROW_OFFSET = 15.0F;
  /**
   * Seven x,y pairs in local arrow coordinates, matching the path capacity of 7 * 2; createArrow
   * rotates and translates each pair and uses this shape when its ambiguous argument is true.
   */
  private static final float[] ARROW_SHAPE_A = {-ARROW_MID / 3.0F, ARROW_LARGE * 0.75F, -ARROW_MID / 3.0F, 0.0F, -ARROW_MID / 1.0F, 0.0F, 0.0F, -ARROW_LARGE * 0.75F, ARROW_MID / 1.0F, 0.0F, ARROW_MID / 3.0F, 0.0F, ARROW_MID / 3.0F, ARROW_LARGE * 0.75F };
  private static final float ARROW_STEP_SMALL = ARROW_MID * 0.5F;
  private static final float ARROW_STEP_MID = ARROW_MID * 1.0F;
  private static final float ARROW_STEP_LARGE = ARROW_MID * 1.5F;
  /**
   * Twelve x,y pairs built from steps of 2.5, 5 and 7.5; createArrow uses this shape when its
   * ambiguous argument is false.
   */
  private static final float[] ARROW_SHAPE_B = {0.0F, ARROW_STEP_SMALL, ARROW_STEP_MID, ARROW_STEP_LARGE, ARROW_STEP_LARGE, ARROW_STEP_MID, ARROW_STEP_SMALL, 0.0F, ARROW_STEP_LARGE, -ARROW_STEP_MID, ARROW_STEP_MID, -ARROW_STEP_LARGE, 0.0F, -ARROW_STEP_SMALL, -ARROW_STEP_MID, -ARROW_STEP_LARGE, -ARROW_STEP_LARGE, -ARROW_STEP_MID, -ARROW_STEP_SMALL, 0.0F, -ARROW_STEP_LARGE, ARROW_STEP_MID, -ARROW_STEP_MID, ARROW_STEP_LARGE };
  /**
   * When true, target-end arrows take the rotation of the opposite side in createArrow.
   */
  private boolean restrictSides = true;

  public PortCandidateHandler(DataMap sourceMap, DataMap targetMap)
  {
    setSourceMap(sourceMap);
    setTargetMap(targetMap);
  }

  public PortCandidateHandler(MouseMode parent, DataMap sourceMap, DataMap targetMap)
  {
    super(parent);
    setSourceMap(sourceMap);
    setTargetMap(targetMap);
  }

  protected void onMoveEnd(double dx, double dy, double x, double y)
  {
    super.onMoveEnd(dx, dy, x, y);
    Edge changedPort = null;
    // The finally block resets idle even if computeSide or a map throws, so the next gesture
    // chooses a fresh candidate.
    try
    {
      if (candidatePort != null)
      {
        app.layout.core.PortSide newSide;
        // The source side changes only when the bend is index 0 of the edge's path.
        if (sourceMap != null && isFirstPort(candidatePort) && hasMap(candidatePort.getEdge(), true))
        {
          newSide = computeSide(candidatePort, true);
          // A null side or an unchanged value writes nothing, so onPortChanged fires only on a
          // real change.
          if (newSide != null && !newSide.equals(sourceMap.get(candidatePort.getEdge())))
          {
            sourceMap.set(candidatePort.getEdge(), newSide);
            changedPort = candidatePort.getEdge();
          }
        }
        // A path of one bend makes that bend both first and last, so both maps may be written in
        // one gesture.
        if (targetMap != null && isLastPort(candidatePort) && hasMap(candidatePort.getEdge(), false))
        {
          newSide = computeSide(candidatePort, false);
          if (newSide != null && !newSide.equals(targetMap.get(candidatePort.getEdge())))
          {
            targetMap.set(candidatePort.getEdge(), newSide);
            changedPort = candidatePort.getEdge();
          }
        }
        candidatePort = null;
        if (activeRealizer != null)
        {
          // Every realizer added to the view is later removed from it, either here or when onMoveStep
          // replaces it.
          view.removeDrawable(activeRealizer);
          onRealizerChanged(activeRealizer);
          activeRealizer = null;
        }
      }
    }
    finally
    {
      idle = true;
    }
    // Runs after idle is reset and at most once per gesture, even when both ends changed, and
    // receives the edge.
    if (changedPort != null)
    {
      onPortChanged(changedPort);
    }
  }

  /**
   * Hook for subclasses; does nothing by default.
   */
  protected void onPortChanged(Edge changedPort)
  {
  }

  protected void onMoveStep(double dx, double dy, double x, double y)
  {
    // idle is true only on the first step of a gesture.
    if (!idle)
    {
      if (candidatePort != null)
      {
        // buildHandles returns either null or a new group, so each step swaps the old drawable for
        // a fresh one unless both are null.
        Drawable rSet = buildHandles(activeRealizer, candidatePort);
        if (rSet != activeRealizer)
        {
          if (activeRealizer != null)
          {
            view.removeDrawable(activeRealizer);
          }
          activeRealizer = rSet;
          if (activeRealizer != null)
          {
            view.addDrawable(activeRealizer);
          }
        }
      }
      super.onMoveStep(dx, dy, x, y);
    }
    else
    {
      idle = false;
      // The selection is read only on this first step; selection changes during the drag are not
      // seen.
      Graph2D graph = getGraph();
      NodeCursor nodes = graph.selectedNodes();
      ItemCursor selection = graph.selectedBends();
      // Requires no selected node and exactly one selected item: take the first, advance, and
      // drop the candidate if another remains.
      if (!nodes.ok() && selection.ok())
      {
        candidatePort = (Bend) selection.current();
        selection.next();
        if (selection.ok())
        {
          candidatePort = null;
        }
      }
      else
      {
        candidatePort = null;
      }
      if (candidatePort != null)
      {
        activeRealizer = createRealizer(candidatePort);
        if (activeRealizer != null)
        {
          view.addDrawable(activeRealizer);
        }
        else
        {
          // With no arrows there is no candidate, so onMoveEnd changes nothing for this gesture.
          candidatePort = null;
        }
      }
      // The superclass move runs on every step, with or without a candidate.
      super.onMoveStep(dx, dy, x, y);
    }
  }

  /**
   * onMoveEnd and buildHandles use this to decide whether the bend governs the source end.
   */
  protected boolean isFirstPort(Bend p)
  {
    // Identity check against index 0 of the path returned by getEdgeView.
    return getGraph().getEdgeView(p.getEdge()).getBend(0) == p;
  }

  /**
   * Compares by identity with the element at index bendCount() - 1.
   */
  protected boolean isLastPort(Bend p)
  {
    EdgeView pa = getGraph().getEdgeView(p.getEdge());
    return pa.getBend(pa.bendCount() - 1) == p;
  }

  /**
   * Builds handles with no previous drawable; it is null when neither end qualifies.
   */
  protected Drawable createRealizer(Bend candidate)
  {
    return buildHandles(null, candidate);
  }

  /**
   * Hook called with the drawable removed at gesture end; per-step replacements in onMoveStep do
   * not call it.
   */
  protected void onRealizerChanged(Drawable r)
  {
  }

  /**
   * Example: a node 100 wide and 40 high centred at (0,0) with the bend at (80,10) gives scale 2.5
   * and dist about 80.6. The bend lies outside the bounds, so xdistance is 32 and ydistance is 10.
   * The horizontal branch wins and the gap of 80 - 50 = 30 is below 500, giving code 4.
   */
  protected app.layout.core.PortSide computeSide(Bend candidatePort, boolean forSource)
  {
    double minRadius = 20.0D;
    NodeView nodeRealizer = getGraph().getNodeView(forSource ? candidatePort.getEdge().source() : candidatePort.getEdge().target());
    // Dividing the x offset by the width-to-height ratio compares dx/width with dy/height.
    // Clamping both sizes at 20 keeps tiny nodes from skewing the ratio and avoids dividing by
    // zero.
    double scale = Math.max(minRadius, nodeRealizer.getWidth()) / Math.max(minRadius, nodeRealizer.getHeight());
    double dist = app.geom.Point.distance(nodeRealizer.getCenterX(), nodeRealizer.getCenterY(), candidatePort.getX(), candidatePort.getY());
    // A bend inside the node or within 20 of its centre gets code 0.
    if (dist < minRadius || nodeRealizer.contains(candidatePort.getX(), candidatePort.getY()))
    {
      return app.layout.core.PortSide.of((byte) 0);
    }
    double xdistance = (candidatePort.getX() - nodeRealizer.getCenterX()) / scale;
    double ydistance = candidatePort.getY() - nodeRealizer.getCenterY();
    // Equal magnitudes fall to the vertical branch.
    if (Math.abs(xdistance) > Math.abs(ydistance))
    {
      if (xdistance > 0.0D)
      {
        // The gap is measured from the node border: offset minus half of the width.
        return app.layout.core.PortSide.of(candidatePort.getX() - nodeRealizer.getCenterX() - 0.5D * nodeRealizer.getWidth() < maxDistance ? (byte) 4 : (byte) 0);
      }
      // In each branch, a gap at or beyond maxDistance yields code 0.
      return app.layout.core.PortSide.of(nodeRealizer.getCenterX() - 0.5D * nodeRealizer.getWidth() - candidatePort.getX() < maxDistance ? (byte) 8 : (byte) 0);
    }
    else
    {
      if (ydistance > 0.0D)
      {
        return app.layout.core.PortSide.of(candidatePort.getY() - nodeRealizer.getCenterY() - 0.5D * nodeRealizer.getHeight() < maxDistance ? (byte) 2 : (byte) 0);
      }
      return app.layout.core.PortSide.of(nodeRealizer.getCenterY() - 0.5D * nodeRealizer.getHeight() - candidatePort.getY() < maxDistance ? (byte) 1 : (byte) 0);
    }
  }

  /**
   * For each end, if the computed side is in sidesFor, only that arrow is shown. If it is not in
   * the list, only a crossed arrow for it is shown. If it is null or isAny() is true, every listed
   * side gets an arrow.
   */
  protected Drawable buildHandles(Drawable oldHandles, Bend port)
  {
    // populate left with source sides.
    app.layout.core.PortSide[] left = null, leftAmbiguousSides = null;
    // An end takes part only if the bend is first for the source, or last for the target, and that
    // end has a map.
    if (isFirstPort(port) && hasMap(port.getEdge(), true))
    {
      left = sidesFor(port.getEdge(), true);
      app.layout.core.PortSide side = computeSide(port, true);
      // A null side or one whose isAny() is true keeps the full list from sidesFor.
      if (side != null && !side.isAny())
      {
        boolean found = false;
        for (int i = 0; i < left.length; ++i)
        {
          if (left[i].equals(side))
          {
            found = true;
            break;
          }
        }
        if (!found)
        {
          leftAmbiguousSides = new app.layout.core.PortSide[] { side };
          left = null;
        }
        else
        {
          left = new app.layout.core.PortSide[] { side };
        }
      }
    }
    // populate right with target sides.
    app.layout.core.PortSide[] right = null, rightAmbiguousSides = null;
    // Mirrors the source block for the target end.
    if (isLastPort(port) && hasMap(port.getEdge(), false))
    {
      right = sidesFor(port.getEdge(), false);
      app.layout.core.PortSide side = computeSide(port, false);
      if (side != null && !side.isAny())
      {
        boolean found = false;
        for (int i = 0; i < right.length; ++i)
        {
          if (right[i].equals(side))
          {
            found = true;
            break;
          }
        }
        if (!found)
        {
          rightAmbiguousSides = new app.layout.core.PortSide[] { side };
          right = null;
        }
        else
        {
          right = new app.layout.core.PortSide[] { side };
        }
      }
    }
    // if left and right are both empty
    if (left == null && right == null && rightAmbiguousSides == null && leftAmbiguousSides == null)
    {
      // onMoveStep then removes the old drawable and adds none; createRealizer's null makes
      // onMoveStep drop the candidate.
      return null;
    }
    // build the realizer set.
    DrawableGroup rSet = new DrawableGroup();
    // add arrow handles for left sides
    Node node;
    // Source arrows use the source node and target arrows the target node, the same nodes computeSide
    // measures.
    node = port.getEdge().source();
    if (left != null)
    {
      for (int i = 0; i < left.length; ++i)
      {
        // Listed sides pass true as the last argument, giving the single ARROW_SHAPE_A outline.
        rSet.add(createArrow(left[i], node, port.getEdge(), true, true));
      }
    }
    if (leftAmbiguousSides != null)
    {
      for (int i = 0; i < leftAmbiguousSides.length; ++i)
      {
        // The unlisted side passes false, giving a group of an ARROW_SHAPE_A outline and an
        // ARROW_SHAPE_B outline.
        rSet.add(createArrow(leftAmbiguousSides[i], node, port.getEdge(), true, false));
      }
    }
    // add arrow handles for right sides
    node = port.getEdge().target();
    if (right != null)
    {
      for (int i = 0; i < right.length; ++i)
      {
        rSet.add(createArrow(right[i], node, port.getEdge(), false, true));
      }
    }
    if (rightAmbiguousSides != null)
    {
      for (int i = 0; i < rightAmbiguousSides.length; ++i)
      {
        rSet.add(createArrow(rightAmbiguousSides[i], node, port.getEdge(), false, false));
      }
    }
    return rSet;
  }

  /**
   * Ignores its arguments and returns the shared static array, so callers must not modify it;
   * buildHandles only reads it.
   */
  protected app.layout.core.PortSide[] sidesFor(Edge port, boolean source)
  {
    return defaultSides;
  }

  /**
   * Returns null for a null side or one with isAny() true. The anchor lies 12.5 past half the node
   * extent from its center.
   */
  protected Drawable createArrow(app.layout.core.PortSide side, Node node, Edge port, boolean source,
          boolean ambiguous)
  {
    if (side == null || side.isAny())
    {
      return null;
    }
    NodeView nodeRealizer = getGraph().getNodeView(node);
    // Even-odd winding with an initial capacity of 14.
    GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 7 * 2);
    float x = (float) nodeRealizer.getCenterX(), y = (float) nodeRealizer.getCenterY();
    // The anchor sits 12.5 beyond the border along the side's axis. For example, the top side of a
    // node 40 high centred at y = 100 gives y = 100 - (20 + 12.5) = 67.5.
    final float offset = 12.5F;
    float cosA, sinA, ca, sa;
    // For a target end with restrictSides on, the anchor stays on the requested side but takes the
    // rotation the source branch gives the opposite side. Target bottom uses the source top's (1,
    // 0, 0, 1), so the shape points the other way.
    if (source || !restrictSides)
    {
      if (side.isTop())
      {
        cosA = 1.0F;
        sinA = 0.0F;
        ca = 0.0F;
        sa = 1.0F;
        y -= 0.5F * (float) nodeRealizer.getHeight() + offset;
      }
      else if (side.isRight())
      {
        cosA = 0.0F;
        sinA = 1.0F;
        ca = -1.0F;
        sa = 0.0F;
        x += 0.5F * (float) nodeRealizer.getWidth() + offset;
      }
      else if (side.isBottom())
      {
        cosA = -1.0F;
        sinA = 0.0F;
        ca = 0.0F;
        sa = -1.0F;
        y += 0.5F * (float) nodeRealizer.getHeight() + offset;
      }
      else
      {
        cosA = 0.0F;
        sinA = -1.0F;
        ca = 1.0F;
        sa = 0.0F;
        x -= 0.5F * (float) nodeRealizer.getWidth() + offset;
      }
    }
    else if (side.isBottom())
    {
      cosA = 1.0F;
      sinA = 0.0F;
      ca = 0.0F;
      sa = 1.0F;
      y += 0.5F * (float) nodeRealizer.getHeight() + offset;
    }
    else if (side.isLeft())
    {
      cosA = 0.0F;
      sinA = 1.0F;
      ca = -1.0F;
      sa = 0.0F;
      x -= 0.5F * (float) nodeRealizer.getWidth() + offset;
    }
    else if (side.isTop())
    {
      cosA = -1.0F;
      sinA = 0.0F;
      ca = 0.0F;
      sa = -1.0F;
      y -= 0.5F * (float) nodeRealizer.getHeight() + offset;
    }
    else
    {
      cosA = 0.0F;
      sinA = -1.0F;
      ca = 1.0F;
      sa = 0.0F;
      x += 0.5F * (float) nodeRealizer.getWidth() + offset;
    }
    final float[] arrow = ambiguous ? ARROW_SHAPE_A : ARROW_SHAPE_B;
    // A local pair (px, py) maps to (x + px*cosA + py*ca, y + px*sinA + py*sa). For the top
    // rotation (1, 0, 0, 1) this is a plain translation, so ARROW_SHAPE_A's first pair (-5/3, 7.5)
    // lands at (x - 1.67, y + 7.5).
    path.moveTo(x + arrow[0] * cosA + arrow[1] * ca, y + arrow[0] * sinA + arrow[1] * sa);
    // Steps by pairs from the second point; moveTo already used the first.
    for (int i = 2; i < arrow.length; i += 2)
    {
      final float p0 = arrow[i + 0];
      final float p1 = arrow[i + 1];
      path.lineTo(x + p0 * cosA + p1 * ca, y + p0 * sinA + p1 * sa);
    }
    path.closePath();
    // The recursive call passes true, so it returns a single green ARROW_SHAPE_A outline and
    // stops. The red ARROW_SHAPE_B path is added after it in the group.
    if (!ambiguous)
    {
      DrawableGroup rSet = new DrawableGroup();
      rSet.add(createArrow(side, node, port, source, true));
      rSet.add(new ShapeDrawable(path, Color.red, Color.black));
      return rSet;
    }
    return new ShapeDrawable(path, Color.green, Color.black);
  }

  /**
   * Ignores the edge and checks only whether the map for that end is non-null.
   */
  protected boolean hasMap(Edge port, boolean source)
  {
    return source ? sourceMap != null : targetMap != null;
  }

  public DataMap getSourceMap()
  {
    return sourceMap;
  }

  public void setSourceMap(DataMap sourceMap)
  {
    this.sourceMap = sourceMap;
  }

  public DataMap getTargetMap()
  {
    return targetMap;
  }

  public void setTargetMap(DataMap targetMap)
  {
    this.targetMap = targetMap;
  }

  public float getMaxDistance()
  {
    return maxDistance;
  }

  /**
   * computeSide reads this on each call, so a change applies from the next move step.
   */
  public void setMaxDistance(float maxDistance)
  {
    this.maxDistance = maxDistance;
  }

  public boolean getRestrictSides()
  {
    return restrictSides;
  }

  /**
   * createArrow reads this on each call, so a change applies to the next arrows built.
   */
  public void setRestrictSides(boolean restrictSides)
  {
    this.restrictSides = restrictSides;
  }
}
