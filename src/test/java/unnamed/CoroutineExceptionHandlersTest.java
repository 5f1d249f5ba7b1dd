package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A failure that reaches the browse view model's ui scope handler is logged, not thrown on to crash the app. */
@RunWith(RobolectricTestRunner.class)
public class CoroutineExceptionHandlersTest {

    @Test
    public void theBrowseUiScopesHandlerLogsAFailure() {
        new UiJobExceptionHandler(CoroutineExceptionHandler.Key).handleException(EmptyCoroutineContext.INSTANCE, new IllegalStateException("HTTP 500"));
    }
}
