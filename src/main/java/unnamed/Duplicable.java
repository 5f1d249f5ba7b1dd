package unnamed;

/**
 * Adds duplicate() to Configuration; Cloneable lets implementations use Object.clone.
 */
public interface Duplicable extends Configuration, Cloneable {
    Duplicable duplicate();
}
