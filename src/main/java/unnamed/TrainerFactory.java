/*
 * Supplies the request manager registry with ImageLoader instances, passing the loader, lifecycle,
 * tree node and context straight through.
 */
package unnamed;

import android.content.Context;

public final class TrainerFactory implements RequestManagerRegistry.Factory {

    @Override public RequestManager create(ImageLoader2 imageLoader, LifecycleSource lifecycle,
                                  RequestTreeNode requestManagerTreeNode, Context context) {
        return new ImageLoader(imageLoader, lifecycle, requestManagerTreeNode, context);
    }
}
