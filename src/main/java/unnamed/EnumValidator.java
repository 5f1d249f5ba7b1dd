/*
 * Accepts a number only when Category.CategoryLevel.fromNumber maps it to a non-null level.
 */
package unnamed;

public final class EnumValidator implements EnumVerifier {

    /**
     * One shared instance, since the validator holds no state.
     */
    public static final EnumVerifier INSTANCE = new EnumValidator();

    @Override
    public final boolean isValid(int number) {
        return Category.CategoryLevel.fromNumber(number) != null;

    }

}
