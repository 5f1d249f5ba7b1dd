package unnamed;

/** An earlier ride of a video, to race against (its ghost). */
public class TrainingRecord {
    public int id;
    public int userId;
    public int mode;
    public String userName;
    public String date;
    public int duration;
    public int distance;
    public float speed;
    public int power;
    public int calories;
    public int kinos;
    public String avatarUrl;
}
