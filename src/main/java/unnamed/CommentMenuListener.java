/*
 * Opens a popup menu on a comment row's menu button and handles its delete item. Choosing delete
 * removes the entry at the holder's current adapter position from the adapter's comments list,
 * refreshes the whole list and asks the repository to delete the comment by its id; any other item
 * is left unhandled.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

public final class CommentMenuListener implements View.OnClickListener {
    public final CommentsAdapter.ViewHolder $holder;
    public final CommentsAdapter this$0;
    /**
     * Supplies only the id sent to the repository; the list entry removed is picked by position,
     * not by this object.
     */
    public final Comment comment$inlined;
    public final CommentsAdapter.ViewHolder $holder$inlined;

    public CommentMenuListener(CommentsAdapter.ViewHolder holder, CommentsAdapter adapter, Comment comment, CommentsAdapter.ViewHolder holderInlined) {
        this.$holder = holder;
        this.this$0 = adapter;
        this.comment$inlined = comment;
        this.$holder$inlined = holderInlined;
    }

    @Override
    public final void onClick(View it) {
        Context context ;
        View itemView = this.$holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        context = itemView.getContext();
        ImageButton imageButton = this.$holder.menuButton;
        g6 popup = new g6(context, imageButton);
        new n4(popup.a).inflate(R.menu.menu_comments, popup.b);
        popup.d = new g6.b() {
            @Override
            public final boolean onMenuItemClick(MenuItem it) {
                Intrinsics.checkExpressionValueIsNotNull(it, "item");
                boolean handled;
                if (it.getItemId() == ViewIds.deleteCommentItem) {
                    // Removal comes before notifyDataSetChanged so the refreshed list no longer
                    // shows the row; the holder must still be bound, since its position picks the
                    // entry.
                    CommentMenuListener.this.this$0.comments.remove(CommentMenuListener.this.$holder$inlined.getAdapterPosition());
                    CommentMenuListener.this.this$0.notifyDataSetChanged();
                    CommentMenuListener.this.this$0.repository.deleteComment(CommentMenuListener.this.comment$inlined.id);
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            }
        };
        if (!popup.c.f()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }
}
