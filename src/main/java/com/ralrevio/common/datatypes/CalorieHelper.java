package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.Logger;

public class CalorieHelper {

    public static double calcCaloriesPerDay(int lifeStyle, double BMR) {

        // Lifestyle 0 to 4 selects an activity multiplier on BMR, from 1.2 up to 1.9. Any other
        // value is passed to Logger.assert_ and falls back to 1.55, the same as level 2.
        switch (lifeStyle) {
        case 0:
            return BMR * 1.2;
        case 1:
            return BMR * 1.375;
        case 2:
            return BMR * 1.55;
        case 3:
            return BMR * 1.725;
        case 4:
            return BMR * 1.9;
        default:
            Logger.assert_(lifeStyle);
            return BMR * 1.55;
        }
    }

    /**
     * Return calories per minute for food.
     *
     * @param heartrateBpm
     *            heart rate in beats per minute [bpm]
     * @return Estimated kcal (foodCal) burned per minute [cal/min]<br>
     */
    public static double calcFoodCalPerMinFromHeartrateBpm(double heartrateBpm, IUserInfo userInfo) {

        // userInfo and its height must not be null.
        final double userHrMax = userInfo.getUserHrMax();

        final boolean isUserMale = userInfo.isUserMale();
        final double weightKg = userInfo.getUserWeightKg();
        final double heightCm = userInfo.getUserHeight().asCm();
        final double ageYears = userInfo.getUserAgeYears();
        final int lifeStyle = userInfo.getUserLifestyle();

        return calcFoodCalPerMinFromHeartrateBpm(heartrateBpm, userHrMax, //
                isUserMale, weightKg, heightCm, ageYears, //
                lifeStyle);
    }

    /**
     * Return calories per minute for food.
     *
     * @param heartrateBpm
     *            heart rate in beats per minute [bpm]
     * @param userHrMax
     * @param isUserMale
     * @param weightKg
     * @param heightCm
     * @param ageYears
     * @param lifeStyle
     * @return Estimated kcal (foodCal) burned per minute [cal/min]<br>
     */
    public static double calcFoodCalPerMinFromHeartrateBpm(double heartrateBpm, //
            double userHrMax, //
            boolean isUserMale, double weightKg, double heightCm, double ageYears, //
            int lifeStyle) {

        // Above 64% of max heart rate, a heart-rate regression is used. At or below it, the BMR
        // daily burn is spread over the day. A userHrMax of 0 sends every positive heart rate to
        // the regression.
        if (heartrateBpm > (0.64 * userHrMax)) {

            final double weightPounds = 2.20462262 * weightKg;

            double energyKjPerMin;

            if (isUserMale) {
                energyKjPerMin = (0.6309 * heartrateBpm) + (0.09036 * weightPounds) + (0.2017 * ageYears) - 55.0969;
            } else {
                energyKjPerMin = (0.4472 * heartrateBpm) - (0.05741 * weightPounds) + (0.074 * ageYears) - 20.4022;
            }

            // The regression yields kJ/min, and dividing by 4.184 gives kcal/min. abs keeps
            // negative fits positive. For example, a male at 150 bpm, 80 kg and 35 years gives
            // 62.53 kJ, or about 14.95 kcal/min.
            double foodCalPerMin = Math.abs(energyKjPerMin / 4.184);

            return foodCalPerMin;

        } else {

            double BMR = calcBmr(isUserMale, weightKg, heightCm, ageYears);

            double calPerDay = calcCaloriesPerDay(lifeStyle, BMR);

            // 1440 minutes per day. For example, a BMR of 1800 at lifestyle 2 gives 2790 per day,
            // or about 1.94 per minute.
            return calPerDay / (24 * 60);
        }
    }

    /**
     * @return Basal Metabolic Rate (BMR)
     */
    public static double calcBmr(boolean isUserMale, double weightKg, double heightCm, double ageYears) {

        // Inputs are kg, cm and years, with separate coefficients for male and female.
        double BMR;

        if (isUserMale) {
            BMR = 66 + (weightKg * 13.70) + (heightCm * 5.0) - (6.80 * ageYears);
        } else {
            BMR = 655 + (weightKg * 9.60) + (heightCm * 1.8) - (4.7 * ageYears);
        }

        return BMR;
    }
}
