/*
 * File name filter that accepts names passing ReportFiles.hasValidName, shared through the single
 * instance.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class NameFilter implements FilenameFilter {
    public static final NameFilter instance = new NameFilter();

    @Override
    public final boolean accept(File dir, String name) {
        return ReportFiles.hasValidName(name);
    }
}
