/*
 * Bundles two ObjectPool instances, each constructed with 256, and a 32-entry EquationVariable
 * array.
 */
package unnamed;

public class CacheHolder {
    public ObjectPool<EquationRow> primaryCache = new ObjectPool<>(256);
    public ObjectPool<EquationVariable> secondaryCache = new ObjectPool<>(256);
    public EquationVariable[] slots = new EquationVariable[32];
}
