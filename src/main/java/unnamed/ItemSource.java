/*
 * Interface for anything that returns an array of Extractor items.
 */
package unnamed;

public interface ItemSource {
    public Extractor[] getItems();
}
