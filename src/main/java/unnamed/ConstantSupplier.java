package unnamed;

public final class ConstantSupplier implements ValueProvider {
	public final Object value;

	public ConstantSupplier(Object value) {
		this.value = value;
	}

	@Override
	public Object getValue(ComponentSource source) {
		return value;
	}
}
