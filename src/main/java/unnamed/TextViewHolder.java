/*
 * A RecyclerView holder that finds its textView child once at construction, so binding can reuse
 * it without searching again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);

        View view = itemView.findViewById(R.id.textView);
        this.textView = (TextView) view;
    }
}
