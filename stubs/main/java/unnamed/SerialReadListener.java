package unnamed;

/** Stand-in for the outside serial-port library's receive listener (served by no registry). */
public interface SerialReadListener {
    void onRead(byte[] bytes);
}
