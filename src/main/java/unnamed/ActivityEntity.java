package unnamed;

/**
 * A session of a logged training (a row of the JalriliaSession table).
 */
public class ActivityEntity {
    public Long id;
    public Long activityId;

    @Override
    public String toString() {
        return "ActivityEntity{id=" + id + ", activityId=" + activityId + "}";
    }
}
