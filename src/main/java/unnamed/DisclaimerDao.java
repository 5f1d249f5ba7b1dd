package unnamed;

/**
 * Data access for table JalriliaDisclaimer; DisclaimerDaoImpl is the implementation.
 */
public interface DisclaimerDao {

    DisclaimerEntity findDisclaimer();
}
