package unnamed;

import java.util.List;

/**
 * Data access for table JalriliaProfile; ProfileDaoImpl is the implementation.
 */
public interface ProfileDao {

    void deleteAll();

    Profile getById(Long id);

    List<Profile> getAll();

    int count();

    long insert(Profile profile);

    void update(Profile profile);
}
