/*
 * Click handler that opens FilterActivity in playlist-filter mode from the view held in receiver.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import android.content.Intent
import android.view.View
import com.jalrilia.trainingapps.helper.BottomNavigationActivity
import com.jalrilia.trainingapps.helper.FilterActivity

class PlaylistFilterClickListener(val receiver: Ref.ObjectRef<View?>) : Lambda<Unit>(1),
    Function1<View, Unit> {
    override fun invoke(view: View) {

        val intent =
            Intent((receiver.element!! as View).context, FilterActivity::class.java)
                .apply {
                    putExtra("filter_extra_key", "playlist_filter")
                }
        ((receiver.element!! as View).context as BottomNavigationActivity)
            .startActivityForResult(intent, 665)
    }
}
