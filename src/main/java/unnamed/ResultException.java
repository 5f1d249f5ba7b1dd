package unnamed;

public class ResultException extends Exception {

    /**
     * Null unless the exception was built from a ServerResponse, so check it before reading.
     */
    public final ServerResponse response;

    public ResultException() {
        this.response = null;
    }

    public ResultException(ServerResponse response) {
        this.response = response;
    }

    public ResultException(Throwable e) {
        super(e);
        this.response = null;
    }
}
