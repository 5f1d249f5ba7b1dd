package unnamed;

/**
 * Data access for table JalriliaSectionV3; SectionDaoImpl is the implementation.
 */
public interface SectionDao {
}
