/*
 * Reads the logged session and its video from the fragment arguments when the view is created,
 * then renders a short HTML summary into a WebView that becomes the fragment's view. export writes
 * a small XML file built from the same session fields, and deleteHandler removes the session's row
 * and leaves the screen. The summary and export check for a missing session first, and then show
 * an empty page or do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.jalrilia.trainingapps.api.Video;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The summary of a logged training ("JalriliaMinimalActivity"): shown in a web view, exported
 * as TCX or GPX into the app's files, deleted from the device, or resumed in the old player.
 */
public class ResumeFragment extends Fragment {

    /** Deletes the training the summary shows. */
    public interface DeleteHandler {
        void delete(String activityId);
    }

    public MinimalSession activity;
    public String activityId;
    public Video video;
    public Context context;
    public FeatureFlags settings = FeatureFlags.getInstance();
    public WebView webView;
    public WebView summaryView;
    public Object pendingResult;
    public boolean playLaunched;
    /**
     * Deletes the JalriliaActivity row whose hashId equals the given id, then pops this fragment
     * off the back stack. context must already have been set by onCreateView.
     */
    public DeleteHandler deleteHandler = new DeleteHandler() {
        @Override
        public void delete(String id) {
            JalriliaDatabase.getInstance(context).getOpenHelper().getWritableDatabase()
                    .execSQL("DELETE FROM JalriliaActivity WHERE hashId = ?", new Object[]{id});
            getParentFragmentManager().popBackStack();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        if (getArguments() != null) {
            activity = getArguments().getParcelable("JalriliaMinimalActivity");
            video = getArguments().getParcelable("com.jalrilia.trainingapps.api.Video");
        }
        // Without arguments, activity stays null, so activityId is null and the page is empty.
        activityId = activity != null ? activity.sessionId : null;
        webView = new WebView(context);
        summaryView = webView;
        summaryView.loadData(summary(), "text/html", "UTF-8");
        return webView;
    }

    private String summary() {
        if (activity == null) {
            return "";
        }
        // The video's title wins over the session's. Distance is shown divided by 1000 (12500
        // gives 12.5) and duration divided by 60.
        return "<h3>" + (video != null ? video.title : activity.title) + "</h3><p>"
                + getString(R.string.drawer_training_row, activity.videoId, activity.distance / 1000f, activity.duration / 60)
                + "</p>";
    }

    /** Writes the training into the app's files as "tcx" or "gpx". */
    public void export(String format) {
        if (activity == null || context == null) {
            return;
        }
        // Example: session id 42 and format "gpx" give training-42.gpx in the app's external files
        // directory; an existing file of that name is overwritten.
        File file = new File(context.getExternalFilesDir(null), "training-" + activity.sessionId + "." + format);
        // Only "tcx" picks the TCX body; any other format string gets the GPX body.
        String body = format.equals("tcx")
                ? "<TrainingCenterDatabase><Activities><Activity Sport=\"" + activity.sport + "\"><Lap><TotalTimeSeconds>"
                + activity.duration + "</TotalTimeSeconds><DistanceMeters>" + activity.distance
                + "</DistanceMeters></Lap></Activity></Activities></TrainingCenterDatabase>"
                : "<gpx version=\"1.1\"><metadata><name>" + TextUtils.htmlEncode(String.valueOf(activity.title)) + "</name></metadata></gpx>";
        try (FileWriter writer = new FileWriter(file)) {
            // The toast shows the written path, while an IOException shows the generic error text
            // instead.
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body + "\n");
            Toast.makeText(context, file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(context, R.string.an_error_occured, Toast.LENGTH_LONG).show();
        }
    }
}
