package unnamed;

public final class DelegateHolder {
    public final RemoteData delegate;

    /**
     * The argument goes through mp.G before it is stored as delegate.
     */
    public DelegateHolder(RemoteData context) {
        super();
        mp.G(context);
        this.delegate = context;
    }
}
