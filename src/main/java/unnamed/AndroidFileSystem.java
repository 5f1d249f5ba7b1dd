/*
 * Maps download requests and file strings onto Android storage, treating each string either as a
 * plain filesystem path or as a Uri (as FileUtils.isUriPath decides) with a file or content
 * scheme. openRequest and isValid both go through FileUtils.openFileStream with the app's
 * ContentResolver. isSecure deletes the target, and readBody prepares it for writing and returns
 * the path to use. getKey ignores the request and returns the temp directory given at
 * construction.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.IOException;

public class AndroidFileSystem implements HttpRequestProvider {
    public final Context context;
    public final String defaultTempDir;

    public AndroidFileSystem(Context context, String defaultTempDir) {
        this.context = context;
        this.defaultTempDir = defaultTempDir;
    }

    @Override
    public String getKey(Downloader.DownloadRequest request) {
        return defaultTempDir;
    }

    @Override
    public FileStream openRequest(Downloader.DownloadRequest request) throws IOException {
        String filePath = request.file;
        ContentResolver resolver = context.getContentResolver();
        return FileUtils.openFileStream(filePath, resolver);
    }

    @Override
    public boolean isValid(String file) {
        // An empty string fails at once, before the resolver is touched.
        if (file.isEmpty()) {
            return false;
        }
        // Validity means only that a stream could be opened; any exception, checked or unchecked,
        // yields false.
        try {
            ContentResolver resolver = context.getContentResolver();
            FileUtils.openFileStream(file, resolver);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isSecure(String file) {
        try {
            if (FileUtils.isUriPath(file)) {
                Uri uri = Uri.parse(file);
                if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                    File uriFile = new File(uri.getPath());
                    // A file Uri whose File exists and is writable is deleted directly. Otherwise
                    // the resolver delete is tried, and it counts as success only when at least
                    // one row is affected.
                    if (uriFile.canWrite() && uriFile.exists()) {
                        return FileUtils.deleteFile(uriFile);
                    }
                    return context.getContentResolver().delete(uri, null, null) > 0;
                } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                    // Document Uris are deleted through DocumentsContract, other content Uris
                    // through the resolver, and any other scheme returns false.
                    if (DocumentsContract.isDocumentUri(context, uri)) {
                        return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
                    }
                    return context.getContentResolver().delete(uri, null, null) > 0;
                }
                return false;
            }
            return FileUtils.deleteFile(new File(file));
        } catch (Throwable thrown) {
            // Any failure, checked or not, propagates even though this method declares no
            // exception.
            throw rethrow(thrown);
        }
    }

    @Override
    public String readBody(String file, boolean clear) throws IOException {
        // A file Uri is reduced to its path, or kept as-is if getPath is null, and is then created
        // like a plain path. A content Uri is only checked to open in read-write mode and is
        // returned unchanged. Any other scheme fails.
        if (FileUtils.isUriPath(file)) {
            Uri uri = Uri.parse(file);
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                String path = uri.getPath();
                if (path != null) {
                    file = path;
                }
                return FileUtils.createFile(file, clear);
            } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                if (context.getContentResolver().openFileDescriptor(uri, "rw") == null)
                    throw new IOException("FNC");
                return file;
            } else {
                throw new IOException("FNC");
            }
        }
        return FileUtils.createFile(file, clear);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
