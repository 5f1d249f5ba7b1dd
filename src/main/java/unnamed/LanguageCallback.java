package unnamed;

import java.util.List;

/**
 * Gets the coaching languages LanguagesLoader loaded, or its failure.
 */
public interface LanguageCallback {
    void onError(Throwable e);

    void onLanguagesLoaded(List<LanguageObject> videoObject);
}
