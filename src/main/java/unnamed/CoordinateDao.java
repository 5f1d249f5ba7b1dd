package unnamed;

/**
 * Data access for table JalriliaCoordinateV3; CoordinateDaoImpl is the implementation.
 */
public interface CoordinateDao {
}
