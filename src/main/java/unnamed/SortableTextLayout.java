/*
 * Cue subclass carrying an extra integer rank, set from the last constructor argument and used by
 * compareTo; every other argument goes to Cue's constructor unchanged.
 */
package unnamed;

import android.text.Layout;

/**
 * A cue with a sort order; cues with a higher sort order compare as smaller.
 */
public final class SortableTextLayout extends Cue implements Comparable {

    public final int sortOrder;

    public SortableTextLayout(CharSequence text, Layout.Alignment textAlignment, float line,
                              int lineType, int lineAnchor, float position, int positionAnchor, float size,
                              boolean windowColorSet, int subtitleType, int i) {
        super(text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, size, windowColorSet, subtitleType);
        this.sortOrder = i;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(final Object object) {
        // Example: this.sortOrder 5 compared with another's 2 returns -1, so ascending sorts put
        // higher ranks first. An argument that is not a SortableTextLayout throws
        // ClassCastException.
        int difference = ((SortableTextLayout) object).sortOrder;
        return
                difference < this.sortOrder ? -1 :
                        difference > this.sortOrder ? 1 : 0;
    }

}
