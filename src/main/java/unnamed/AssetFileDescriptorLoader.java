/*
 * Opens a content URI read-only as an AssetFileDescriptor through the ContentResolver and closes
 * it again. It supplies the type-specific open and close steps to the ContentUriFetcher base,
 * which is built from the resolver and URI given to the constructor.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorLoader extends ContentUriFetcher {

  public AssetFileDescriptorLoader(
      ContentResolver resolver,
      Uri uri) {
    super(resolver, uri);
  }

  @Override
  public Class<AssetFileDescriptor> getResultType() {
    return AssetFileDescriptor.class;
  }

  @Override
  public final void closeData(Object data) throws IOException {
    ((AssetFileDescriptor) data).close();
  }

  @Override
  public final Object openData(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException {
    // A null descriptor from the resolver becomes a FileNotFoundException, so callers get either a
    // usable descriptor or an exception, never null.
    AssetFileDescriptor result = contentResolver.openAssetFileDescriptor(uri, "r");
    if (result == null) {
      throw new FileNotFoundException(StringHelpers.concatWithUri("FileDescriptor is null for: ", uri));
    }
    return result;
  }
}
