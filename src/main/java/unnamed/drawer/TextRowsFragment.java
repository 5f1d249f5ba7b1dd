/*
 * Inflates a title, an empty-state label and a RecyclerView, attaches one adapter that reads the
 * protected rows list, then calls the subclass's refresh. Subclasses load their data in refresh
 * and hand it to showRows, which replaces the rows, redraws the list and shows the empty label
 * when there are none. onRowClick does nothing unless overridden.
 */
package unnamed.drawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * A drawer screen that lists rows of text (playlists, trainings, downloads ...); a click on a row
 * calls onRowClick with its position.
 */
public abstract class TextRowsFragment extends Fragment {
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_drawer_video, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.drawerVideoTitle)).setText(rows.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, not bind time, so it follows later shifts;
                    // a holder no longer in the adapter reports NO_POSITION (-1), which is passed
                    // on as-is.
                    onRowClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    };
    /**
     * The adapter reads this list directly, so change it through showRows, or notify the adapter
     * after any other change.
     */
    protected final List<String> rows = new ArrayList<>();
    protected TextView titleView;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_list, container, false);
        titleView = view.findViewById(R.id.drawerListTitle);
        emptyView = view.findViewById(R.id.drawerListEmpty);
        RecyclerView list = view.findViewById(R.id.drawerList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Runs after the views are found, so a showRows call made synchronously inside refresh can
        // already toggle the empty label.
        refresh();
        return view;
    }

    /** Shows the rows loaded. */
    protected void showRows(List<String> loaded) {
        rows.clear();
        // Copies the loaded rows, so later changes to the caller's list don't reach the adapter.
        rows.addAll(loaded);
        adapter.notifyDataSetChanged();
        // emptyView is null before onCreateView; the rows are still stored and shown once the view
        // exists.
        if (emptyView != null) {
            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public abstract void refresh();

    protected void onRowClick(int position) {
    }
}
