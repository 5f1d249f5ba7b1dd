package unnamed;

/**
 * Data access for table JalriliaMateV3; MateDaoImpl is the implementation.
 */
public interface MateDao {
}
