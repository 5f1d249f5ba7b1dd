package unnamed;

/**
 * Data access for table JalriliaVideo; VideoDaoImpl is the implementation.
 */
public interface VideoDao2 {
}
