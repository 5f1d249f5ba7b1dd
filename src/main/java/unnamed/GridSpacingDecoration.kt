package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a grid evenly: each cell gets its share of the gaps between spanCount
 * columns and the outer edges, and a gap above. Full-width rows (headers) get the outer edges only.
 */
class GridSpacingDecoration(private val context: Context, private val spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, 0)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val space = context.resources.getDimensionPixelSize(spacing)
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        if (params == null || params.spanSize >= spanCount) {
            outRect.set(space, space, space, 0)
            return
        }
        val column = params.spanIndex
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        outRect.top = space
    }
}
