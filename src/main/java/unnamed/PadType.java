/*
 * Exposes one shared PAD constant built from "pad" and 105.
 */
package unnamed;

public class PadType extends yi0 {
    public static final yi0 PAD = new yi0("pad", 105);

    protected PadType() {
        super(null);
    }
}
