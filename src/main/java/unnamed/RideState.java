/*
 * Mutable holder pairing a source with a count, an index and a flag.
 */
package unnamed;

public final class RideState {
    
    public SourceInfo source;
    
    public int count;
    
    public int index;
    
    public boolean flag;
    
}
