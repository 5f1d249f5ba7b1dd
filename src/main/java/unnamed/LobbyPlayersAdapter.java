/*
 * Backs a RecyclerView with a list of player names, each row a bare TextView built in code, so no
 * layout file or view lookup is involved.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The lobby's list of players, one name a row. */
public class LobbyPlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * LobbyPlayersRunnable replaces the whole list, then calls notifyDataSetChanged.
     */
    public List<String> players = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(players.get(position));
    }

    @Override
    public int getItemCount() {
        return players.size();
    }
}
