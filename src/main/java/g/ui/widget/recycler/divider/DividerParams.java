package g.ui.widget.recycler.divider;

import common.forum.core.widget.divider.Divider;

/**
 * A Divider whose line below the item can be changed in place through config().
 */
public class DividerParams extends Divider {

    public DividerParams(Line bottomLine, Line rightLine) {
        super(bottomLine, rightLine);
    }

    /**
     * Creates an all-zero bottom line when none was given, so the result is never null and can be
     * edited directly.
     */
    public Line config() {
        if (bottomLine == null) {
            bottomLine = new Line(0, 0, 0, 0);
        }
        return bottomLine;
    }
}
