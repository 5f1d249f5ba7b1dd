/*
 * A Firebase component factory that returns the same object, fixed at construction, from every
 * create call and ignores the container.
 */
package unnamed;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ConstantSupplier implements ComponentFactory {
	public final Object value;

	public ConstantSupplier(Object value) {
		this.value = value;
	}

	@Override
	public Object create(ComponentContainer source) {
		return value;
	}
}
