/*
 * Subclass that adds nothing and inherits all behavior from SignInClientBase.
 */
package unnamed;

public class SignInHelper extends SignInClientBase {
}
