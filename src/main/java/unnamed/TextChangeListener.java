package unnamed;

public interface TextChangeListener {
    /**
     * A single abstract method, so a lambda can implement it.
     */
    void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3);
}
