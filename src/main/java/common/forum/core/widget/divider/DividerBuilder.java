/*
 * Collects up to two Divider lines through chained calls and hands both to DividerParams in build;
 * a line that was never set is passed as null.
 */
package common.forum.core.widget.divider;

import g.ui.widget.recycler.divider.DividerParams;

/**
 * Builds the lines of a Divider.
 */
public class DividerBuilder {
    private Divider.Line bottom, right;

    public DividerBuilder bottomLine(int color, int size, int startInset, int endInset) {
        bottom = new Divider.Line(color, size, startInset, endInset);
        return this;
    }

    public DividerBuilder rightLine(int color, int size, int topInset, int bottomInset) {
        // The top and bottom insets are stored in the Line's leftInset and rightInset fields, in
        // that order.
        right = new Divider.Line(color, size, topInset, bottomInset);
        return this;
    }

    /** The line below the item. */
    public DividerBuilder color(int color, int size, int leftInset, int rightInset) {
        return bottomLine(color, size, leftInset, rightInset);
    }

    public DividerParams build() {
        return new DividerParams(bottom, right);
    }
}
