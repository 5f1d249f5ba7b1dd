package unnamed;

import java.util.List;

public final class FetchTask extends FunctionBase implements Supplier<Unit> {
    public final SearchFragment2 repository;
    public final List ids;
    public final Integer singleId;
    public final ResultCallback3 onSuccess;
    public final ResultCallback3 onError;

    public FetchTask(SearchFragment2 repository, List ids, Integer singleId, ResultCallback3 onSuccess, ResultCallback3 onError) {
        super(0);
        this.repository = repository;
        this.ids = ids;
        this.singleId = singleId;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public Object invoke() {
        try {
            // ids wins over singleId. With both null the result is an empty list.
            List list = this.ids != null ? this.repository.fetchHandler.findByIds(this.ids) : (this.singleId != null ? this.repository.fetchHandler.findById(this.singleId.intValue()) : EmptyList.INSTANCE);
            // Success is handed to mainHandler rather than called directly.
            this.repository.mainHandler.post(new PostedCallback(0, this, list));
        }
        catch(Exception exception) {
            // Any failure is logged with the namespace and turned into an Error that keeps the
            // original exception. It is posted only when onError is set; otherwise it is dropped.
            this.repository.logger.errorWithThrowable("Fetch with namespace " + this.repository.namespace + " error", exception);
            Error error = EquipmentTypeParser.errorFromMessage(exception.getMessage());
            error.throwable = exception;
            if(this.onError != null) {
                this.repository.mainHandler.post(new PostedCallback(1, this, error));
            }
        }
        return Unit.INSTANCE;
    }
}
