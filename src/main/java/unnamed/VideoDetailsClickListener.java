/*
 * Toggles one collapsible section of VideoDetails2Fragment per click, with which choosing the
 * section: 0 for equipment, 1 for video, 2 for the remote display block. Each branch flips the
 * section's expanded flag, looks up that section's arrow in the fragment's rootView, animates the
 * arrow to the new state, and then calls animate on callback. target must be a
 * VideoDetails2Fragment and callback an AnimatedItem, or the casts throw ClassCastException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ImageView;

import com.jalrilia.trainingapps.helper.fragment.VideoDetails2Fragment;

public final class VideoDetailsClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Any value outside 0 to 2 reaches throw null at the end of onClick, which throws
     * NullPointerException.
     */
    public final int which;
    public final Object callback;

    public VideoDetailsClickListener(int i, Object obj, Object obj2) {
        super();
        this.which = i;
        this.target = obj;
        this.callback = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                VideoDetails2Fragment videoDetails2Fragment = (VideoDetails2Fragment) this.target;
                // The flag is flipped before animateArrow so that the arrow turns to the new state
                // rather than the old one.
                videoDetails2Fragment.equipmentExpanded = !videoDetails2Fragment.equipmentExpanded;
                View view2 = videoDetails2Fragment.rootView;
                // A null rootView throws Kotlin's uninitialized-property exception before anything
                // animates, with the flag already changed.
                if(view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                ImageView imageView2 = (ImageView) view2.findViewById(ViewIds.videoDetails2ArrowEquipment);
                // This check throws if the arrow view is missing from rootView.
                Intrinsics.checkExpressionValueIsNotNull(imageView2, "v.videoDetails2ArrowEquipment");
                videoDetails2Fragment.animateArrow(videoDetails2Fragment.equipmentExpanded, imageView2, true);
                ((AnimatedItem) this.callback).animate();
                return;
            }
            case 1: {
                VideoDetails2Fragment videoDetails2Fragment2 = (VideoDetails2Fragment) this.target;
                videoDetails2Fragment2.videoExpanded = !videoDetails2Fragment2.videoExpanded;
                View view3 = videoDetails2Fragment2.rootView;
                if(view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                ImageView imageView3 = (ImageView) view3.findViewById(ViewIds.videoDetails2ArrowVideo);
                Intrinsics.checkExpressionValueIsNotNull(imageView3, "v.videoDetails2ArrowVideo");
                videoDetails2Fragment2.animateArrow(videoDetails2Fragment2.videoExpanded, imageView3, true);
                ((AnimatedItem) this.callback).animate();
                return;
            }
            case 2: {
                VideoDetails2Fragment videoDetails2Fragment3 = (VideoDetails2Fragment) this.target;
                videoDetails2Fragment3.remoteExpanded = !videoDetails2Fragment3.remoteExpanded;
                View view4 = videoDetails2Fragment3.rootView;
                if(view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                ImageView imageView4 = (ImageView) view4.findViewById(ViewIds.remoteDisplayDetails2Arrow);
                Intrinsics.checkExpressionValueIsNotNull(imageView4, "v.remoteDisplayDetails2Arrow");
                videoDetails2Fragment3.animateArrow(videoDetails2Fragment3.remoteExpanded, imageView4, true);
                ((AnimatedItem) this.callback).animate();
                return;
            }
        }
        throw null;
    }
}
