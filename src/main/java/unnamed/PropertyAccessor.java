/*
 * Builds an accessor with no bound receiver whose owner class comes from ref, which must also be
 * an OwnerClassHolder; get delegates to getFieldType().
 */
package unnamed;

public class PropertyAccessor extends AbstractFieldAccessor {

    public PropertyAccessor(KPropertyHolder ref, String name, String signature) {
        super(CallableBase.NO_RECEIVER, ((OwnerClassHolder) ref).getOwnerClass(), name, signature, 0);
    }

    @Override
    public Object get(Object obj) {
        return getFieldType().getValue(obj);
    }
}
