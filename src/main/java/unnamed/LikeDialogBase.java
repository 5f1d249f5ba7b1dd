/*
 * Deprecated dialog base that can never be presented and carries the request code for the Like
 * action.
 */
package unnamed;

@Deprecated
public class LikeDialogBase extends DialogBase<Object, Object> {
    public static final int likeActionType = CallbackRegistry.RequestOffset.Like.toRequestCode();

    @Deprecated
    public static boolean canPresentDialog() {
        return false;
    }

    protected LikeDialogBase() {
        super((FragmentHolder) null, 0);
    }

}
