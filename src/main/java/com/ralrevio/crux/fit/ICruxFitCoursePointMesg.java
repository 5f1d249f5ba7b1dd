package com.ralrevio.crux.fit;

import unnamed.CoursePointType;

/**
 * A FIT course point message; positions in semicircles.
 */
public interface ICruxFitCoursePointMesg {

    CoursePointType getType();

    int getTypeCode();

    Float getDistance();

    String getName();

    Integer getPositionLong();

    Integer getPositionLat();
}
