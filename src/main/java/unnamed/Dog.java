package unnamed;

/** The subject of a ranked entry (RankEntry.dog) as its row shows it (ItemUserBinding). */
public class Dog {
    public String name;
    public String description;
    public String pictureUrl;
    /** ISO date, "yyyy-MM-dd" first. */
    public String birthDate;
}
