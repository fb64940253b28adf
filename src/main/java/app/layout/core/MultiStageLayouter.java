package app.layout.core;

import app.base.DataProviders;
import app.graph.DataProvider;
import app.graph.Graph;
import app.graph.GraphInterface;
import app.layout.core.stages.FixedStage;
import app.layout.core.support.LayoutKeys;
import app.layout.core.support.ReplayStage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs a core layout algorithm wrapped in a chain of layout stages.
 * <p>
 * The chain is rebuilt for every run. Starting at a {@link ChainEnd}, the early stages are
 * wrapped around it in reverse order of addition. Then the enabled built-in stages follow
 * (post, prep, orientation, fixed, mirror, compact and replay stage), and finally the late
 * stages in order of addition. The outermost stage of the chain is run first.
 * </p>
 * <p>
 * Before the chain is run, all nodes are checked for a width and height different from zero.
 * </p>
 */
public abstract class MultiStageLayouter implements Layouter {
  /**
   * Built-in stages are rewired by buildChain on every run. If one of these instances is also in
   * the early or late lists, setDelegate is called on it twice and only the later call holds.
   */
  private LayoutStage prepStage;
  private LayoutStage postStage;
  private LayoutStage mirrorStage;
  private LayoutStage compactStage;
  private LayoutStage orientationStage;
  private LayoutStage fixedStage;
  private LayoutStage replayStage;

  /**
   * Flags as to which built-in stages will be executed.
   */
  boolean postEnabled = true;
  boolean prepEnabled = true;
  boolean mirrorEnabled = true;
  boolean compactEnabled = false;
  boolean orientationEnabled = true;
  boolean fixedEnabled = false;
  boolean replayEnabled = true;

  /**
   * Both lists may hold only LayoutStage objects, because buildChain casts every entry and
   * anything else fails there with ClassCastException.
   */
  List lateStages = new ArrayList(5);
  List earlyStages = new ArrayList(5);

  /**
   * Creates a MultiStageLayouter with the default stages.
   */
  public MultiStageLayouter() {
    prepStage = new PrepStage();
    postStage = new PostStage();
    mirrorStage = new MirrorStage();
    compactStage = new CompactStage();
    orientationStage = new OrientationStage();
    fixedStage = new FixedStage();
    ((FixedStage) fixedStage).setValue(0L);
    replayStage = new ReplayStage();
  }

  protected abstract void prepare(LayoutGraph graph);

  protected abstract boolean isLayoutable(LayoutGraph graph);

  /**
   * Checks whether the node sizes are valid (not zero).
   */
  private void checkNodeSizes(final LayoutGraph graph) {
    // The layout graph serves as both the node source and the size context.
    checkAllNodes(graph, graph);
  }

  /**
   * @param graph containing all nodes and group nodes
   */
  private void checkAllNodes(GraphInterface graph, LayoutContext context) {
    final DataProvider groups = graph.getDataProvider(LayoutKeys.GROUP_NODE_KEY);
    //if no groups are available, all nodes are checked as normal nodes
    final DataProvider map = groups == null ? DataProviders.constant(Boolean.FALSE) : groups;
    final Iterator nit = graph.nodes();
    while (nit.hasNext()) {
      final Object node = nit.next();
      // Group membership only chooses the error message; both checks apply the same rule.
      if (map.getBool(node)) {
        //it's a group node
        checkGroupNodeSize(context, node);
      }
      else {
        //it's a normal node
        checkNodeSize(context, node);
      }
    }
  }

  /**
   * Checks whether the node size is valid (not zero)
   */
  protected void checkNodeSize(LayoutContext context, Object node)
      throws IllegalArgumentException {
    final NodeSize dims = context.getNodeSize(node);
    // Only an exact zero in either dimension fails; negative sizes pass. The first bad node ends
    // the check.
    if (dims.width() == 0 || dims.height() == 0) {
      throw new IllegalArgumentException(
          "Graph contains nodes with zero width/height: Please enlarge those nodes manually or by using MinNodeSizeStage.");
    }
  }

  /**
   * Checks whether the group node size is valid (not zero)
   */
  protected void checkGroupNodeSize(LayoutContext context, Object node)
      throws IllegalArgumentException {
    final NodeSize dims = context.getNodeSize(node);
    if (dims.width() == 0 || dims.height() == 0) {
      throw new IllegalArgumentException(
          "Graph contains group nodes with zero width/height: Please"
              + " enlarge those nodes manually or by using MinNodeSizeStage.");
    }
  }

  /**
   * Adds a stage that is placed outside of all built-in stages.
   * <p>
   * Stages added later are placed further outside and therefore run earlier.
   * </p>
   */
  public void addLateStage(LayoutStage stage) {
    lateStages.add(stage);
  }

  /**
   * Adds a stage that is placed between the chain end and the built-in stages.
   * <p>
   * Stages added later are placed further outside and therefore run earlier.
   * </p>
   */
  public void addEarlyStage(LayoutStage stage) {
    // buildChain wraps the early stages from last to first, so the first added early stage ends up
    // outermost among them and runs first of them.
    earlyStages.add(stage);
  }

  /**
   * Removes a stage from the pipeline.
   */
  public void removeStage(LayoutStage stage) {
    // Only the first occurrence in each list is removed. Built-in stages are never affected here
    // and must be turned off by their flags.
    int i = lateStages.indexOf(stage);
    if(i >= 0) {
      lateStages.remove(i);
    }
    int j = earlyStages.indexOf(stage);
    if(j >= 0) {
      earlyStages.remove(j);
    }
  }

  /**
   * Returns the fixed stage.
   */
  public LayoutStage getFixedStage() {
    return fixedStage;
  }

  /**
   * Sets the fixed stage.
   */
  public void setFixedStage(LayoutStage fixedStage) {
    // The stage must not be null while its flag is enabled, since buildChain calls setDelegate on it.
    // The same holds for the other stage setters.
    this.fixedStage = fixedStage;
  }

  /**
   * Returns the prep stage.
   */
  public LayoutStage getPrepStage() {
    return prepStage;
  }

  /**
   * Sets the prep stage.
   */
  public void setPrepStage(LayoutStage prepStage) {
    this.prepStage = prepStage;
  }

  /**
   * Returns the post stage.
   */
  public LayoutStage getPostStage() {
    return postStage;
  }

  /**
   * Sets the post stage.
   */
  public void setPostStage(LayoutStage postStage) {
    this.postStage = postStage;
  }

  /**
   * Returns the mirror stage.
   */
  public LayoutStage getMirrorStage() {
    return mirrorStage;
  }

  /**
   * Sets the mirror stage.
   */
  public void setMirrorStage(LayoutStage mirrorStage) {
    this.mirrorStage = mirrorStage;
  }

  /**
   * Returns the compact stage.
   */
  public LayoutStage getCompactStage() {
    return compactStage;
  }

  /**
   * Sets the compact stage.
   */
  public void setCompactStage(LayoutStage compactStage) {
    this.compactStage = compactStage;
  }

  /**
   * Returns the replay stage.
   */
  public LayoutStage getReplayStage() {
    return replayStage;
  }

  /**
   * Sets the replay stage.
   */
  public void setReplayStage(LayoutStage replayStage) {
    this.replayStage = replayStage;
  }

  /**
   * Returns the orientation stage.
   */
  public LayoutStage getOrientationStage() {
    return orientationStage;
  }

  /**
   * Sets the orientation stage.
   */
  public void setOrientationStage(LayoutStage orientationStage) {
    this.orientationStage = orientationStage;
  }

  /**
   * Enables / disables the orientation stage.
   * By default the stage is enabled.
   * @see #setOrientation(byte)
   * @see #getOrientation()
   */
  public void setOrientationEnabled(boolean enabled) {
    orientationEnabled = enabled;
  }

  /**
   * Sets the layout orientation (0 to 3) of the orientation stage. Does nothing if the orientation stage
   * is not an {@link OrientationStage}.
   * @throws IllegalArgumentException if the value is not between 0 and 3
   * @see #isOrientationEnabled()
   */
  public void setOrientation(byte orientation) {
    // If the stage is not an OrientationStage, the call is ignored, even for values outside 0 to
    // 3.
    if (orientationStage instanceof OrientationStage) {
      switch (orientation) {
      case 0:
      case 1:
      case 2:
      case 3:
        ((OrientationStage) orientationStage).setOrientation(orientation);
        break;
      default:
        throw new IllegalArgumentException(
            "Invalid layout orientation value: " + orientation);
      }
    }
  }

  /**
   * Returns the layout orientation of the orientation stage, or 0 if it is not an {@link OrientationStage}.
   */
  public byte getOrientation() {
    return (orientationStage instanceof OrientationStage) ? ((OrientationStage) orientationStage)
        .getOrientation() : 0;
  }

  /**
   * @return true if the orientation stage is enabled
   */
  public boolean isOrientationEnabled() {
    return orientationEnabled;
  }

  /**
   * Enables / disables the preparation stage.
   * By default the stage is enabled.
   */
  public void setPrepEnabled(boolean enabled) {
    prepEnabled = enabled;
  }

  /**
   * @return true if prep stage is enabled
   */
  public boolean isPrepEnabled() {
    return prepEnabled;
  }

  /**
   * Enables / disables the fixed stage.
   * By default the stage is disabled.
   */
  public void setFixedEnabled(boolean enabled) {
    fixedEnabled = enabled;
  }

  /**
   * @return true if fixed stage is enabled
   */
  public boolean isFixedEnabled() {
    return fixedEnabled;
  }

  /**
   * @return true if replay stage is enabled
   */
  public boolean isReplayEnabled() {
    return replayEnabled;
  }

  /**
   * Enables / disables the replay stage.
   * By default the stage is enabled.
   */
  public void setReplayEnabled(boolean enabled) {
    replayEnabled = enabled;
  }

  public void setMirrorEnabled(boolean enabled) {
    mirrorEnabled = enabled;
  }

  public boolean isMirrorEnabled() {
    return mirrorEnabled;
  }

  public void setPostEnabled(boolean enabled) {
    postEnabled = enabled;
  }

  public boolean isPostEnabled() {
    return postEnabled;
  }

  public void setCompactEnabled(boolean enabled) {
    compactEnabled = enabled;
  }

  public boolean isCompactEnabled() {
    return compactEnabled;
  }

  /**
   * Disables all built-in stages at once.
   */
  public void disableAll() {
    // Only the flags change; early and late stages stay in the chain.
    this.compactEnabled = false;
    this.postEnabled = false;
    this.fixedEnabled = false;
    this.prepEnabled = false;
    this.mirrorEnabled = false;
    this.orientationEnabled = false;
    this.replayEnabled = false;
  }

  /**
   * Builds the pipeline to be run.
   * <p>
   * Each stage gets the previously built chain as its core.
   * </p>
   */
  private Layouter buildChain() {
    // early stages are wrapped from the last added one to the first,
    // so the first added one ends up outermost of them
    Layouter chain = new ChainEnd(this);

    // Example with default flags, early stages [A, B] and late stages [X, Y]: the result is
    // Y(X(replay(mirror(orientation(prep(post(A(B(ChainEnd))))))))).
    for (int i = earlyStages.size() - 1; i >= 0; i--) {
      LayoutStage stage = (LayoutStage) earlyStages .get(i);
      stage.setDelegate(chain);
      chain = stage;
    }

    // Built-ins wrap in this fixed order, so post ends innermost and replay outermost among them.
    // Reordering these blocks changes which stage sees the graph first.
    if (postEnabled) {
      postStage.setDelegate(chain);
      chain = postStage;
    }

    if (prepEnabled) {
      prepStage.setDelegate(chain);
      chain = prepStage;
    }

    if(orientationEnabled) {
      orientationStage.setDelegate(chain);
      chain = orientationStage;
    }

    if(fixedEnabled) {
      fixedStage.setDelegate(chain);
      chain = fixedStage;
    }

    if (mirrorEnabled) {
      mirrorStage.setDelegate(chain);
      chain = mirrorStage;
    }

    if (compactEnabled) {
      compactStage.setDelegate(chain);
      chain = compactStage;
    }

    if (replayEnabled) {
      replayStage.setDelegate(chain);
      chain = replayStage;
    }

    // Late stages wrap in order of addition, so the last added one is outermost and runs first.
    for (int i = 0; i < lateStages.size(); i++) {
      LayoutStage stage = (LayoutStage) lateStages .get(i);
      stage.setDelegate(chain);
      chain = stage;
    }

    // the outermost layouter
    return chain;
  }

  /**
   * Performs the layout, but first checks the node sizes once.
   */
  public void doLayout(final LayoutGraph layoutGraph) {
    boolean removeMark = false;
    // check the node sizes just once
    if(layoutGraph.getDataProvider(NODE_SIZE_CHECKED_KEY) == null) {
      checkNodeSizes(layoutGraph);
      layoutGraph.addDataProvider(NODE_SIZE_CHECKED_KEY, DataProviders.constant(Boolean.TRUE));
      removeMark = true;
    }
  
    // The chain is built on every call, so flag and stage changes made since the last run take
    // effect.
    final Layouter chain = buildChain();

    try {
      chain.doLayout(layoutGraph);
    } finally {
      if(removeMark) {
        layoutGraph.removeDataProvider(NODE_SIZE_CHECKED_KEY);
      }
    }
  }

  public void layout(GraphInterface graph, LayoutContext context) {
    boolean removeMark = false;
    // check the node sizes just once
    if(graph.getDataProvider(NODE_SIZE_CHECKED_KEY) == null) {
      checkAllNodes(graph, context);
      // Only a Graph can hold the marker; other GraphInterface types are checked again on every
      // nested call. removeMark is set only here, so the cast on removal holds.
      if(graph instanceof Graph) {
        ((Graph)graph).addDataProvider(NODE_SIZE_CHECKED_KEY,
            DataProviders.constant(Boolean.TRUE));
        removeMark = true;
      }
    }

    final Layouter chain = buildChain();
    //wrap it again
    final LayouterAdapter adapter = new LayouterAdapter(chain);

    try {
      adapter.layout(graph, context);
    } finally {
      if(removeMark) {
        ((Graph)graph).removeDataProvider(NODE_SIZE_CHECKED_KEY);
      }
    }
  }

  public LayoutContext createContext(LayoutGraph graph) {
    // The layout graph is its own context.
    return layoutWithContext(graph, graph);
  }

  public LayoutContext layoutWithContext(GraphInterface graph, LayoutContext context) {
    boolean removeMark = false;
    // Marker handling is the same as in layout.
    if(graph.getDataProvider(NODE_SIZE_CHECKED_KEY) == null) {
      checkAllNodes(graph, context);
      if(graph instanceof Graph) {
        ((Graph)graph).addDataProvider(NODE_SIZE_CHECKED_KEY,
            DataProviders.constant(Boolean.TRUE));
        removeMark = true;
      }
    }

    final Layouter chain = buildChain();
    //wrap it again
    final LayouterAdapter adapter = new LayouterAdapter(chain);

    final LayoutContext result;
    try {
      result = adapter.layoutWithContext(graph, context);
    } finally {
      if(removeMark) {
        ((Graph)graph).removeDataProvider(NODE_SIZE_CHECKED_KEY);
      }
    }
    return result;
  }


  /**
   * Checks the node sizes once and asks the built chain whether it can lay out the graph.
   * <p>
   * Essentially checks in accordance with doLayout.
   * </p>
   *
   * @see #doLayout
   */
  public boolean canLayout(final LayoutGraph layoutGraph) {
    // test the node sizes just once
    if(layoutGraph.getDataProvider(NODE_SIZE_CHECKED_KEY) == null) {
      // Unlike doLayout, a size failure yields false instead of an exception, and no marker is
      // set.
      try {
        checkNodeSizes(layoutGraph);
      } catch(IllegalArgumentException ex) {
        return false;
      }
    }
    final Layouter chain = buildChain();
    return chain.canLayout(layoutGraph);
  }

  /**
   * Runs the node size check of the given layouter.
   */
  static void checkNodeSizes(MultiStageLayouter layouter, LayoutGraph graph) {
    // Lets code in this package run the private size check without running a layout.
    layouter.checkNodeSizes(graph);
  }

  /**
   * Only the presence of a provider under this key matters; its value is never read.
   */
  private static final String NODE_SIZE_CHECKED_KEY =
          "y.layout.CANONIC_MULTI_STAGE_LAYOUTER_NODE_SIZE_CHECKED_DPKEY";
}
