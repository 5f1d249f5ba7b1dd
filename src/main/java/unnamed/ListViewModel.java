package unnamed;

/** What a ranked list's rows (ItemUserBinding) hand a click on an entry to. */
public class ListViewModel {
    public final ClickListener clickListener;

    public ListViewModel(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClicked(RankEntry entry);
    }
}
