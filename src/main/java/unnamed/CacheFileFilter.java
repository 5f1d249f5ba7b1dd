/*
 * Filename filter that accepts a name only when its first 35 characters exactly match an entry in
 * the given prefix set; shorter names are always rejected.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

public class CacheFileFilter implements FilenameFilter {
    public final Set<String> prefix;

    public CacheFileFilter(CrashReportController crashReportController, Set<String> set) {
        this.prefix = set;
    }

    @Override // java.io.FilenameFilter
    public boolean accept(File file, String str) {
        if (str.length() < 35) {
            return false;
        }
        return this.prefix.contains(str.substring(0, 35));
    }
}
