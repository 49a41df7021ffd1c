package common.forum.core.widget.divider;

/**
 * The lines drawn around one list item: one below it and one at its right (either may be absent).
 */
public class Divider {
    /**
     * null means no line on that side.
     */
    public Line bottomLine;
    public Line rightLine;

    public Divider(Line bottomLine, Line rightLine) {
        this.bottomLine = bottomLine;
        this.rightLine = rightLine;
    }

    /** A line's colour, thickness (px) and the insets (px) at its two ends. */
    public static class Line {
        /**
         * For a bottom line the insets are at its left and right ends; for a right line,
         * DividerBuilder stores the top and bottom insets in these same two fields.
         */
        public int color, size, leftInset, rightInset;

        public Line(int color, int size, int leftInset, int rightInset) {
            this.color = color;
            this.size = size;
            this.leftInset = leftInset;
            this.rightInset = rightInset;
        }

        public void setColor(int color) { this.color = color; }
        public void setSize(int size) { this.size = size; }
        public void setLeftInset(int leftInset) { this.leftInset = leftInset; }
        public void setRightInset(int rightInset) { this.rightInset = rightInset; }
    }
}
