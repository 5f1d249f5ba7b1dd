/*
 * Callback interface that receives ExoPlayer Metadata through a single onMetadata method.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataListener {
  void onMetadata(Metadata metadata);
}
