/*
 * Generic one-method callback that is handed a result of type TResult.
 */
package unnamed;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
