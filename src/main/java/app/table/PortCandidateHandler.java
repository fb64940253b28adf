package app.table;

import java.awt.Color;
import java.awt.geom.GeneralPath;

/**
 * Lets the user pick port sides for the ports of a moved edge end and shows
 * arrows for the candidate sides.
 */
public class PortCandidateHandler extends g5 
{
  /**
   * A side whose gap from the node border is this large or larger becomes side byte 0 in
   * computeSide.
   */
  private float maxDistance = 500.0F;
  protected b.i.J sourceMap;
  protected b.i.J targetMap;
  protected g4 activeRealizer;
  /**
   * True between gestures; the first b call of a drag picks the candidate, and a resets the flag
   * in its finally block.
   */
  private boolean idle = true;
  private l candidatePort;
  /**
   * Shared by every sidesFor call, so it must not be modified. In computeSide terms, the order is
   * smaller y (1), greater x (4), greater y (2), smaller x (8).
   */
  private static final app.layout.core.F[] defaultSides = new app.layout.core.F[] { app.layout.core.F.a((byte) 1), app.layout.core.F.a((byte) 4), app.layout.core.F.a((byte) 2), app.layout.core.F.a((byte) 8) };
  private static final float ARROW_MID = 5.0F;
  private static final float ARROW_LARGE = 10.0F;
  private static final float ARROW_OFFSET = 15.0F;
  /**
   * Seven (u, v) pairs forming an arrow with its tip at v = -7.5; createArrow maps u along (cosA,
   * sinA) and v along (ca, sa).
   */
  private static final float[] ARROW_SHAPE_A = {-ARROW_MID / 3.0F, ARROW_LARGE * 0.75F, -ARROW_MID / 3.0F, 0.0F, -ARROW_MID / 1.0F, 0.0F, 0.0F, -ARROW_LARGE * 0.75F, ARROW_MID / 1.0F, 0.0F, ARROW_MID / 3.0F, 0.0F, ARROW_MID / 3.0F, ARROW_LARGE * 0.75F };
  private static final float ARROW_STEP_SMALL = ARROW_MID * 0.5F;
  private static final float ARROW_STEP_MID = ARROW_MID * 1.0F;
  private static final float ARROW_STEP_LARGE = ARROW_MID * 1.5F;
  /**
   * Twelve (u, v) pairs forming a cross that is symmetric about both axes.
   */
  private static final float[] ARROW_SHAPE_B = {0.0F, ARROW_STEP_SMALL, ARROW_STEP_MID, ARROW_STEP_LARGE, ARROW_STEP_LARGE, ARROW_STEP_MID, ARROW_STEP_SMALL, 0.0F, ARROW_STEP_LARGE, -ARROW_STEP_MID, ARROW_STEP_MID, -ARROW_STEP_LARGE, 0.0F, -ARROW_STEP_SMALL, -ARROW_STEP_MID, -ARROW_STEP_LARGE, -ARROW_STEP_LARGE, -ARROW_STEP_MID, -ARROW_STEP_SMALL, 0.0F, -ARROW_STEP_LARGE, ARROW_STEP_MID, -ARROW_STEP_MID, ARROW_STEP_LARGE };
  /**
   * When false, target arrows are placed and turned exactly like source arrows.
   */
  private boolean restrictSides = true;

  public PortCandidateHandler(b.i.J sourceMap, b.i.J targetMap)
  {
    setSourceMap(sourceMap);
    setTargetMap(targetMap);
  }

  public PortCandidateHandler(Y parent, b.i.J sourceMap, b.i.J targetMap)
  {
    super(parent);
    setSourceMap(sourceMap);
    setTargetMap(targetMap);
  }

  /**
   * Ends a gesture. Both maps can change if the port is both first and last; onPortChanged runs
   * once, after idle is reset, and only if a stored side differed.
   */
  protected void a(double x1, double y1, double x2, double y2)
  {
    super.a(x1, y1, x2, y2);
    b.i.r changedPort = null;
    try
    {
      if (candidatePort != null)
      {
        app.layout.core.F newSide;
        if (sourceMap != null && isFirstPort(candidatePort) && hasMap(candidatePort.a(), true))
        {
          newSide = computeSide(candidatePort, true);
          // Writing only a differing side keeps onPortChanged from firing when nothing changed; a
          // byte-0 side is non-null and is still stored.
          if (newSide != null && !newSide.equals(sourceMap.get(candidatePort.a())))
          {
            sourceMap.a(candidatePort.a(), newSide);
            changedPort = candidatePort.a();
          }
        }
        if (targetMap != null && isLastPort(candidatePort) && hasMap(candidatePort.a(), false))
        {
          newSide = computeSide(candidatePort, false);
          if (newSide != null && !newSide.equals(targetMap.get(candidatePort.a())))
          {
            targetMap.a(candidatePort.a(), newSide);
            changedPort = candidatePort.a();
          }
        }
        candidatePort = null;
        if (activeRealizer != null)
        {
          // Every realizer passed to D.d is later passed to D.c, either here or when b replaces
          // it.
          D.c(activeRealizer);
          onRealizerChanged(activeRealizer);
          activeRealizer = null;
        }
      }
    }
    finally
    {
      idle = true;
    }
    if (changedPort != null)
    {
      onPortChanged(changedPort);
    }
  }

  protected void onPortChanged(b.i.r changedPort)
  {
  }

  /**
   * Drag step. The first call after idle picks the candidate; later calls rebuild the arrows on
   * each move. buildHandles returns a new set each time, so the swap runs unless both are null.
   */
  protected void b(double x1, double y1, double x2, double y2)
  {
    if (!idle)
    {
      if (candidatePort != null)
      {
        g4 rSet = buildHandles(activeRealizer, candidatePort);
        if (rSet != activeRealizer)
        {
          if (activeRealizer != null)
          {
            D.c(activeRealizer);
          }
          activeRealizer = rSet;
          if (activeRealizer != null)
          {
            D.d(activeRealizer);
          }
        }
      }
      super.b(x1, y1, x2, y2);
    }
    else
    {
      idle = false;
      gd koView = a();
      b.i.N nodeMap = koView.q();
      jz selection = koView.j_3();
      // Requires q().h() to be false and exactly one selected item: take the first, advance, and
      // drop the candidate if another remains.
      if (!nodeMap.h() && selection.h())
      {
        candidatePort = selection.a();
        selection.e();
        if (selection.h())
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
          D.d(activeRealizer);
        }
        else
        {
          // With no arrows there is no candidate, so a changes nothing for this gesture.
          candidatePort = null;
        }
      }
      super.b(x1, y1, x2, y2);
    }
  }

  protected boolean isFirstPort(l p)
  {
    // Identity check against index 0 of the path returned by b_11.
    return a().b_11(p.a()).a_4(0) == p;
  }

  protected boolean isLastPort(l p)
  {
    je pa = a().b_11(p.a());
    return pa.a_4(pa.s() - 1) == p;
  }

  protected g4 createRealizer(l candidate)
  {
    return buildHandles(null, candidate);
  }

  protected void onRealizerChanged(g4 r)
  {
  }

  /**
   * Gives side byte 0 within 20 of the center, inside the node, or at maxDistance or more past its
   * border. The x offset is divided by the width/height ratio, each at least 20. For example, a
   * 100x40 node gives scale 2.5; a port at +60, +30 yields 24 against 30, so the y axis wins and
   * the result is 2.
   */
  protected app.layout.core.F computeSide(l candidatePort, boolean forSource)
  {
    double minRadius = 20.0D;
    ha nodeRealizer = a().b_10(forSource ? candidatePort.a().i() : candidatePort.a().d());
    double scale = Math.max(minRadius, nodeRealizer.d()) / Math.max(minRadius, nodeRealizer.c());
    double dist = b.f.l.a(nodeRealizer.B(), nodeRealizer.g(), candidatePort.g(), candidatePort.e());
    if (dist < minRadius || nodeRealizer.g(candidatePort.g(), candidatePort.e()))
    {
      return app.layout.core.F.a((byte) 0);
    }
    double xdistance = (candidatePort.g() - nodeRealizer.B()) / scale;
    double ydistance = candidatePort.e() - nodeRealizer.g();
    if (Math.abs(xdistance) > Math.abs(ydistance))
    {
      if (xdistance > 0.0D)
      {
        // The gap is measured from the node border: offset minus half of d().
        return app.layout.core.F.a(candidatePort.g() - nodeRealizer.B() - 0.5D * nodeRealizer.d() < maxDistance ? (byte) 4 : (byte) 0);
      }
      return app.layout.core.F.a(nodeRealizer.B() - 0.5D * nodeRealizer.d() - candidatePort.g() < maxDistance ? (byte) 8 : (byte) 0);
    }
    else
    {
      if (ydistance > 0.0D)
      {
        return app.layout.core.F.a(candidatePort.e() - nodeRealizer.g() - 0.5D * nodeRealizer.c() < maxDistance ? (byte) 2 : (byte) 0);
      }
      return app.layout.core.F.a(nodeRealizer.g() - 0.5D * nodeRealizer.c() - candidatePort.e() < maxDistance ? (byte) 1 : (byte) 0);
    }
  }

  /**
   * For each end, if the computed side is in sidesFor, only that arrow is shown. If it is not in
   * the list, only a crossed arrow for it is shown. If it is null or b() is true, every listed
   * side gets an arrow.
   */
  protected g4 buildHandles(g4 oldHandles, l port)
  {
    // populate left with source sides.
    app.layout.core.F[] left = null, leftAmbiguousSides = null;
    if (isFirstPort(port) && hasMap(port.a(), true))
    {
      left = sidesFor(port.a(), true);
      app.layout.core.F side = computeSide(port, true);
      if (side != null && !side.b())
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
          leftAmbiguousSides = new app.layout.core.F[] { side };
          left = null;
        }
        else
        {
          left = new app.layout.core.F[] { side };
        }
      }
    }
    // populate right with target sides.
    app.layout.core.F[] right = null, rightAmbiguousSides = null;
    if (isLastPort(port) && hasMap(port.a(), false))
    {
      right = sidesFor(port.a(), false);
      app.layout.core.F side = computeSide(port, false);
      if (side != null && !side.b())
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
          rightAmbiguousSides = new app.layout.core.F[] { side };
          right = null;
        }
        else
        {
          right = new app.layout.core.F[] { side };
        }
      }
    }
    // if left and right are both empty
    if (left == null && right == null && rightAmbiguousSides == null && leftAmbiguousSides == null)
    {
      return null;
    }
    // build the realizer set.
    K rSet = new K();
    // add arrow handles for left sides
    b.i.s node;
    // Source arrows use node i() and target arrows use node d(), the same nodes computeSide
    // measures.
    node = port.a().i();
    if (left != null)
    {
      for (int i = 0; i < left.length; ++i)
      {
        rSet.a(createArrow(left[i], node, port.a(), true, true));
      }
    }
    if (leftAmbiguousSides != null)
    {
      for (int i = 0; i < leftAmbiguousSides.length; ++i)
      {
        rSet.a(createArrow(leftAmbiguousSides[i], node, port.a(), true, false));
      }
    }
    // add arrow handles for right sides
    node = port.a().d();
    if (right != null)
    {
      for (int i = 0; i < right.length; ++i)
      {
        rSet.a(createArrow(right[i], node, port.a(), false, true));
      }
    }
    if (rightAmbiguousSides != null)
    {
      for (int i = 0; i < rightAmbiguousSides.length; ++i)
      {
        rSet.a(createArrow(rightAmbiguousSides[i], node, port.a(), false, false));
      }
    }
    return rSet;
  }

  protected app.layout.core.F[] sidesFor(b.i.r port, boolean source)
  {
    return defaultSides;
  }

  /**
   * Returns null for a null side or one with b() true. The anchor lies 12.5 past half the node
   * extent from its center.
   */
  protected g4 createArrow(app.layout.core.F side, b.i.s node, b.i.r port, boolean source,
          boolean ambiguous)
  {
    if (side == null || side.b())
    {
      return null;
    }
    ha nodeRealizer = a().b_10(node);
    GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 7 * 2);
    float x = (float) nodeRealizer.B(), y = (float) nodeRealizer.g();
    final float offset = 12.5F;
    float cosA, sinA, ca, sa;
    if (source || !restrictSides)
    {
      if (side.e())
      {
        cosA = 1.0F;
        sinA = 0.0F;
        ca = 0.0F;
        sa = 1.0F;
        y -= 0.5F * (float) nodeRealizer.c() + offset;
      }
      else if (side.d())
      {
        cosA = 0.0F;
        sinA = 1.0F;
        ca = -1.0F;
        sa = 0.0F;
        x += 0.5F * (float) nodeRealizer.d() + offset;
      }
      else if (side.a())
      {
        cosA = -1.0F;
        sinA = 0.0F;
        ca = 0.0F;
        sa = -1.0F;
        y += 0.5F * (float) nodeRealizer.c() + offset;
      }
      else
      {
        cosA = 0.0F;
        sinA = -1.0F;
        ca = 1.0F;
        sa = 0.0F;
        x -= 0.5F * (float) nodeRealizer.d() + offset;
      }
    }
    else if (side.a())
    {
      cosA = 1.0F;
      sinA = 0.0F;
      ca = 0.0F;
      sa = 1.0F;
      y += 0.5F * (float) nodeRealizer.c() + offset;
    }
    else if (side.c())
    {
      cosA = 0.0F;
      sinA = 1.0F;
      ca = -1.0F;
      sa = 0.0F;
      x -= 0.5F * (float) nodeRealizer.d() + offset;
    }
    else if (side.e())
    {
      cosA = -1.0F;
      sinA = 0.0F;
      ca = 0.0F;
      sa = -1.0F;
      y -= 0.5F * (float) nodeRealizer.c() + offset;
    }
    else
    {
      cosA = 0.0F;
      sinA = -1.0F;
      ca = 1.0F;
      sa = 0.0F;
      x += 0.5F * (float) nodeRealizer.d() + offset;
    }
    final float[] arrow = ambiguous ? ARROW_SHAPE_A : ARROW_SHAPE_B;
    // For example, with axes (1,0),(0,1), the tip (0, -7.5) of ARROW_SHAPE_A ends up 7.5 below the
    // anchor y.
    path.moveTo(x + arrow[0] * cosA + arrow[1] * ca, y + arrow[0] * sinA + arrow[1] * sa);
    for (int i = 2; i < arrow.length; i += 2)
    {
      final float p0 = arrow[i + 0];
      final float p1 = arrow[i + 1];
      path.lineTo(x + p0 * cosA + p1 * ca, y + p0 * sinA + p1 * sa);
    }
    path.closePath();
    // The green arrow is added first, then the red cross.
    if (!ambiguous)
    {
      K rSet = new K();
      rSet.a(createArrow(side, node, port, source, true));
      rSet.a(new f9(path, Color.red, Color.black));
      return rSet;
    }
    return new f9(path, Color.green, Color.black);
  }

  protected boolean hasMap(b.i.r port, boolean source)
  {
    // The port is ignored here; subclasses can decide per port.
    return source ? sourceMap != null : targetMap != null;
  }

  public b.i.J getSourceMap()
  {
    return sourceMap;
  }

  public void setSourceMap(b.i.J sourceMap)
  {
    this.sourceMap = sourceMap;
  }

  public b.i.J getTargetMap()
  {
    return targetMap;
  }

  public void setTargetMap(b.i.J targetMap)
  {
    this.targetMap = targetMap;
  }

  public float getMaxDistance()
  {
    return maxDistance;
  }

  public void setMaxDistance(float maxDistance)
  {
    this.maxDistance = maxDistance;
  }

  public boolean getRestrictSides()
  {
    return restrictSides;
  }

  public void setRestrictSides(boolean restrictSides)
  {
    this.restrictSides = restrictSides;
  }
}
