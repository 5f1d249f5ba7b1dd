package unnamed;

/**
 * A row of table JalriliaDisclaimer (see DisclaimerDaoImpl).
 */
public class DisclaimerEntity {
    public Long id;
    public String disclaimerText;
    public String customFieldName;
    public String customFieldName2;
}
