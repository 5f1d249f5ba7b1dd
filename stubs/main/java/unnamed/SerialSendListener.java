package unnamed;

/** Stand-in for the outside serial-port library's send listener (served by no registry). */
public interface SerialSendListener {
    void onSend(byte[] bytes);
}
