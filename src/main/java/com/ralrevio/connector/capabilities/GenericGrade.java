/*
 * Declares a grade capability whose Data carries a single Angle. Listeners receive it through
 * onGradeData, and getGradeData returns the same Data type to callers that poll.
 */
package com.ralrevio.connector.capabilities;

import com.ralrevio.common.datatypes.Angle;

/**
 * Grade (incline) from any source (fitness equipment).
 */
public interface GenericGrade extends Capability {

    public static interface Data extends Capability.Data {

        public Angle getGrade();
    }

    public static interface Listener {

        public void onGradeData(GenericGrade.Data data);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public GenericGrade.Data getGradeData();
}
