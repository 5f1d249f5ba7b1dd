/*
 * Reads a property by invoking the accessor that ComputedBase provides on the given value; the
 * scope must be a ClassScope, whose owner goes to the parent constructor.
 */
package unnamed;

public class FieldValueGetter extends ComputedBase {
   public FieldValueGetter(Scope scope, String property, String valueExpression) {
      super( CallableBase.kind, ((ClassScope) scope).getOwner(), property, valueExpression, 0 );
   }

   @Override
   public Object get(Object value) {
      return getAccessor().invoke(value);
   }
}
