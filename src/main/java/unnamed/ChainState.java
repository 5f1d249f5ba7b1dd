/*
 * Mutable record for one chain of constraint widgets. The constructor stores only the first
 * widget, the orientation and matchesWrap. Every other field keeps its Java default (null, 0 or
 * false) until code outside this class assigns it.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import java.util.ArrayList;

/**
 * Holds the state of a chain of widgets.
 */
public class ChainState {

    public ConstraintWidget widget;
    public int orientation;
    public float weight = 0;
    public boolean matchesWrap = false;
    public boolean isFirst;
    public boolean isLast;
    public boolean isInChain;
    public boolean isWrapped;
    /**
     * Null until assigned, so readers must not assume a list exists.
     */
    public ArrayList<ConstraintWidget> chain;
    public int visibleCount;
    public int totalCount;
    public int matchCount;
    public int size;
    public int margins;

    // Some handy pointers
    public ConstraintWidget left;
    public ConstraintWidget right;
    public ConstraintWidget top;
    public ConstraintWidget bottom;
    public ConstraintWidget start;
    public ConstraintWidget end;

    public ChainState(ConstraintWidget first, int orientation, boolean matchesWrap) {
        this.widget = first;
        this.orientation = orientation;
        this.matchesWrap = matchesWrap;
    }

}
