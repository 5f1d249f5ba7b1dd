package unnamed;

/**
 * What RedeemManager reports about a redeemed code.
 */
public interface RedeemListener {
    void onRedeemSuccess();

    void onRedeemFailed();
}
