package unnamed;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class DelegateHolder {
    public final IObjectWrapper delegate;

    /**
     * The argument goes through Preconditions.checkNotNull before it is stored as delegate.
     */
    public DelegateHolder(IObjectWrapper context) {
        super();
        Preconditions.checkNotNull(context);
        this.delegate = context;
    }
}
