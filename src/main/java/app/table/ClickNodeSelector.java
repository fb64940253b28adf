package app.table;

import app.graph.Node;

/**
 Lets a caller wait until the user clicks a node.
 */
public class ClickNodeSelector extends MouseMode
{
	double pressX;
	double pressY;
	Node clickedNode;               // last clicked node, null if no such node exists
	boolean dragged;
	private static final int STATE_IDLE = 0;
	private static final int STATE_CLICK_WAIT = 1;
	private static final int STATE_READY = 2;
	/**
	 * Starting at READY means releases before any wait return at once.
	 */
	private int state = STATE_READY;

	/**
	 * Saves the initial event location of the mouse press event.
	 */
	public void mousePressedLeft(double x, double y)
	{
		this.pressX = x;
		this.pressY = y;
	}

	private boolean isWithinClickRadius(double x, double y)
	{
		double xd = pressX - x;
		double yd = pressY - y;
		xd *= xd;
		yd *= yd;

		// The first test covers a release at the exact press point. For example, a press at (0,0)
		// and release at (1,1) is about 1.41 apart, which counts as a click.
		return xd + yd <= 0
				|| Math.sqrt(xd + yd) < 2;
	}

	private synchronized void resetState()
	{
		try
		{
			state = STATE_READY;
			notifyAll();
		}
		catch (Exception ex)
		{
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * On a click, ends a pending wait; while waiting for a node, records the
	 * node under the cursor and ends the wait if there is one.
	 */
	public synchronized void mouseReleasedLeft(double x, double y)
	{
		if (isWithinClickRadius(x, y))
		{
			switch (state)
			{
				case STATE_IDLE:
					break;
				// Falls through to default on purpose: ending a click wait returns without looking
				// up a node.
				case STATE_CLICK_WAIT:
					resetState();
				default:
					return;
			}

			// While waiting for a node, a click on empty space keeps the wait going.
			this.clickedNode = view.hitTest(x, y, HitCandidates.NODES, true).getHitNode();
			if (this.clickedNode != null)
			{
				resetState();
			}
		}
	}

	/**
	 * Waits until a node is clicked and returns it.
	 *
	 * @return the last clicked node.
	 */
	public synchronized Node getClickedNode()
	{
		// wait releases the monitor so mouseReleasedLeft can run. Exceptions, including
		// interrupts, are logged and waiting continues until READY.
		for (state = STATE_IDLE;
				state != STATE_READY;)
		{
			try
			{
				wait();
			}
			catch (Exception ex)
			{
				System.out.println("bummer! getClickedNode. " + ex);
			}
		}
		return this.clickedNode;
	}

	/**
	 * Waits until a single mouse click has been made.
	 */
	public synchronized void awaitClick()
	{
		for (state = STATE_CLICK_WAIT;
				state != STATE_READY;)
		{
			try
			{
				wait();
			}
			catch (Exception ex)
			{
				ex.printStackTrace(System.err);
			}
		}
	}
}
