/*
 * Gives access to a FirstService and a SecondService through separate getters.
 */
package unnamed;

public interface ServiceProvider {

    FirstService getFirst();


    SecondService getSecond();
}
