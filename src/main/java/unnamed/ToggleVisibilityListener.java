/*
 * On a click, sets z to true on the enclosing gk instance reached through the holder, calls k on
 * the holder's f, then hides b with INVISIBLE (4) and shows c with VISIBLE (0).
 */
package unnamed;

import android.view.View;

public class ToggleVisibilityListener implements View.OnClickListener {
    public final gk.h.c holder;

    public ToggleVisibilityListener(gk.h.c holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.holder.this$1.this$0.z = true;
        this.holder.f.k();
        this.holder.b.setVisibility(4);
        this.holder.c.setVisibility(0);
    }
}
