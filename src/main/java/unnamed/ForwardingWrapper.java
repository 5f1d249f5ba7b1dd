package unnamed;

public class ForwardingWrapper extends WrapperBase{

    public ForwardingWrapper(NetworkResponse response) {
        super(response);
    }

}
