/*
 * Property reference usable as a one-argument function: apply returns get(receiver), the field
 * type is read from the reflected form, and asReflective resolves the property before returning
 * itself.
 */
package unnamed;

public abstract class AbstractFieldAccessor extends PropertyReferenceBase implements ValueMapper {
   public AbstractFieldAccessor(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   public ValueMapper.Holder getFieldType() {
      return ((ValueMapper)this.reflect()).getFieldType();
   }

   @Override
   public Object apply(Object receiver) {
      return this.get(receiver);
   }

   @Override
   public ReflectedCallable asReflective() {
      ReflectionSupport.resolveProperty(this);
      return this;
   }
}
