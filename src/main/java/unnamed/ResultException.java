package unnamed;

public class ResultException extends Exception {

    /**
     * Null unless the exception was built from a NetworkResponse, so check it before reading.
     */
    public final NetworkResponse response;

    public ResultException() {
        this.response = null;
    }

    public ResultException(NetworkResponse response) {
        this.response = response;
    }

    public ResultException(Throwable e) {
        super(e);
        this.response = null;
    }
}
