// Stand-in for xtooltip (it.sephiroth.android.library.xtooltip.ClosePolicy): when a tooltip closes on a touch.
package it.sephiroth.android.library.xtooltip;

public class ClosePolicy {
    private final boolean inside;
    private final boolean outside;
    private final boolean consume;

    ClosePolicy(boolean inside, boolean outside, boolean consume) {
        this.inside = inside;
        this.outside = outside;
        this.consume = consume;
    }

    public boolean inside() {
        return inside;
    }

    public boolean outside() {
        return outside;
    }

    public boolean consume() {
        return consume;
    }

    public static class Builder {
        private boolean inside;
        private boolean outside;
        private boolean consume;

        public Builder inside(boolean value) {
            inside = value;
            return this;
        }

        public Builder outside(boolean value) {
            outside = value;
            return this;
        }

        public Builder consume(boolean value) {
            consume = value;
            return this;
        }

        public ClosePolicy build() {
            return new ClosePolicy(inside, outside, consume);
        }
    }
}
