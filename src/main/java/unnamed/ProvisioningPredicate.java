package unnamed;

/**
 * Checks whether a value maps to the provisioning or rads mode.
 */
public final class ProvisioningPredicate implements EnumRangeCheck {
    
    
    /** The Constant INSTANCE. */
    public static final EnumRangeCheck INSTANCE = new ProvisioningPredicate();
    
    /**
     * Instantiates a new provisioning predicate.
     */
    public ProvisioningPredicate() {
    }

    @Override
    public final boolean isValid(final int requiredFlag) {
        
        Object obj = null;
        
        if (requiredFlag == 1) {
            obj = ProvisioningConfig.Mode.RADS;
        } else if (requiredFlag == 2) {
            obj = ProvisioningConfig.Mode.PROVISIONING;
        }
        
        return obj != null;
    }
}
