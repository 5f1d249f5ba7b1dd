/*
 * Abstract BaseEntity subtype whose subclasses must supply a copy returning a BaseItem.
 */
package unnamed;

abstract public class BaseItem extends BaseEntity {

    public abstract BaseItem copy();
}
