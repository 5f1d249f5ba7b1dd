package unnamed;

import java.util.List;

/**
 * Data access for table JalriliaVideoV3; JalriliaVideoDao is the implementation.
 */
public interface VideoDao {

    JalriliaVideo findByVideoId(String videoId);

    List<JalriliaVideo> getDownloadedVideos();
}
