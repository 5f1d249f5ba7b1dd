/*
 * Maps each SharePhoto in a list to a share attachment bound to the call id given at construction;
 * any other input type throws ClassCastException.
 */
package unnamed;

import com.facebook.share.model.SharePhoto;

import java.util.UUID;

public final class PhotoConverter implements ListMapper.Mapper {
  public final UUID callId;

  public PhotoConverter(UUID paramUUID) {
    this.callId = paramUUID;
  }
  
  @Override
  public Object map(Object paramObject) {
    return ShareAttachmentUtils.createAttachment(this.callId, (SharePhoto)paramObject);
  }
}
