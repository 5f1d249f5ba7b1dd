/*
 * Request object for the subscription link endpoint, built on ApiRequest. createRequest sets the
 * endpoint and an Observable created from LinkSubscriptionSource, and createCallback sets a
 * LinkSubscriptionObserver. execute subscribes that observer on the io scheduler with results
 * delivered on the Android main thread, so both builders must run before execute.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;

public final class LinkSubscriptionCall extends ApiRequest {
    public final GetLinkInterface getLinkInterface;

    public interface GetLinkInterface {
    }

    public LinkSubscriptionCall(GetLinkInterface getLinkInterface) {
        Intrinsics.checkParameterIsNotNull(getLinkInterface, "getLinkInterface");
        this.getLinkInterface = getLinkInterface;
    }

    @Override
    public void execute() {
        this.observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.observer);
    }

    @Override
    public ApiRequest createRequest() {
        this.endpoint = "waterRower/getSubscriptionLink";
        this.observable = Observable.create(new LinkSubscriptionSource<>(this));
        return this;
    }

    @Override
    public ApiRequest createCallback() {
        this.observer = new LinkSubscriptionObserver(this);
        return this;
    }
}
