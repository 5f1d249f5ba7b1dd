package unnamed;

import unnamed.drawer.VideoRowsFragment;

/**
 * The videos of a user (the bundle's "extra_username"; none: the signed-in user's own).
 */
public class UserVideosFragment extends VideoRowsFragment {

    @Override
    protected String path() {
        String username = getArguments() != null ? getArguments().getString("extra_username") : null;
        if (titleView != null && username != null) {
            titleView.setText(username);
        }
        return username == null ? "me/videos" : "users/" + android.net.Uri.encode(username) + "/videos";
    }
}
