package com.ralrevio.crux.route;

/**
 * The result of a route request to a head unit. The names of the codes are not in this tree, so
 * they print as numbers.
 */
public class CruxRouteResultType {

    public static String toString(int code) {
        return Integer.toString(code);
    }
}
