/*
 * Stores a temperature as degrees Celsius and converts to and from Fahrenheit with static helpers.
 * The Fahrenheit factory and getter call these helpers around the single stored field. Every
 * construction increments a shared allocation counter.
 */
package com.ralrevio.common.datatypes;

import com.ralrevio.common.log.LogCounter;

/**
 * Temperature. Internally degrees Celsius.
 */
public class Temperature {
    public static final String TAG = "Temperature";

    public static final LogCounter sAllocCounter = new LogCounter("Temperature", 100);

    /**
     * ZERO is 0 °C. It is declared after sAllocCounter because its constructor needs the counter
     * to be initialized.
     */
    public static final Temperature ZERO = new Temperature(0);

    public static Temperature fromDegreesCelsius(double degreesCelsius) {
        return new Temperature(degreesCelsius);
    }

    public static Temperature fromDegreesFahrenheit(double degreesFahrenheit) {
        return new Temperature(convertDegreesFahrenheitToCelsius(degreesFahrenheit));
    }

    public static double convertDegreesCelsiusToFahrenheit(double degreesCelsius) {
        // 100 °C gives 212 °F, and -40 gives -40.
        return degreesCelsius * 9.0 / 5.0 + 32.0;
    }

    public static double convertDegreesFahrenheitToCelsius(double degreesFahrenheit) {
        // 212 °F gives 100 °C.
        return (degreesFahrenheit - 32.0) * 5.0 / 9.0;
    }

    public final double degreesCelsius;

    public Temperature(double degreesCelsius) {
        sAllocCounter.increment();

        this.degreesCelsius = degreesCelsius;
    }

    public double asDegreesCelsius() {
        return degreesCelsius;
    }

    public double asDegreesFahrenheit() {
        return convertDegreesCelsiusToFahrenheit(degreesCelsius);
    }

    @Override
    public String toString() {
        // Produces text such as "Temperature [degC=21.5]".
        return new StringBuilder("Temperature").append(" [degC=").append(degreesCelsius).append("]").toString();
    }

}
