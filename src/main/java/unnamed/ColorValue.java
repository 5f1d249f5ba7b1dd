/*
 * Value record of an index, an alpha defaulting to 255 and a mode, with equality and hashing over
 * all three.
 */
package unnamed;

public class ColorValue extends BaseRecord
{
    public int index;
    public int alpha = 255;
    public int mode = 0;
    
    public ColorValue() {
    }

    public ColorValue(FieldDefinition def) {
        this.alpha = def.alpha;
        // The mode is computed by resolveMode rather than copied from a field of the definition.
        this.mode = def.resolveMode();
        this.index = def.index;
    }

    @Override
    public int getMode()
    {
        return this.mode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorValue)) {
            return false;
        }
        ColorValue other = (ColorValue) obj;
        if (this.alpha != other.alpha) {
            return false;
        }
        if (this.mode != other.mode) {
            return false;
        }
        if (this.index != other.index) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: alpha 255, mode 0, index 3 gives (255 + 47) * 31 = 9362, then 9362 * 19 =
        // 177878, plus 3 = 177881.
        int result = (new Integer(this.alpha).hashCode() + 47) * 31;
        result = (new Integer(this.mode).hashCode() + result) * 19;
        result = new Integer(this.index).hashCode() + result;
        return result;
    }
}
