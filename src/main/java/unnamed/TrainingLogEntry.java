package unnamed;

/**
 * A month of the training log as its row shows it (ActivityItemBinding): its sessions count and
 * distance, its colour, and whether it is the selected month.
 */
public class TrainingLogEntry {
    public int month;
    public int year;
    public int count;
    public int distance;
    public int color;
    public boolean selected;
}
