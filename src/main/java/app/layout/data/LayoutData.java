package app.layout.data;

/**
 * Data that a layout run hands to the parts it drives, such as a router's context; it holds
 * nothing of its own.
 */
public class LayoutData {
}
