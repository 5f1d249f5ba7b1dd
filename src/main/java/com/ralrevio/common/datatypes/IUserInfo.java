package com.ralrevio.common.datatypes;

/**
 * The user's body data that calorie estimates need.
 */
public interface IUserInfo {

    double getUserHrMax();

    boolean isUserMale();

    double getUserWeightKg();

    Distance getUserHeight();

    double getUserAgeYears();

    int getUserLifestyle();
}
