package unnamed;

/**
 * Holds a value together with an ID and a label.
 */
public class TaggedValue {
    public int id;
    public String label;
    public Payload value;

    /**
     * Stores the arguments as given. A null label or value is accepted.
     */
    public TaggedValue (int id, String label, Payload value) {
        this.id = id;
        this.label = label;
        this.value = value;
    }
}
