/*
 * Exposes one boolean flag, read through a content-provider URI for a package and defaulting to
 * false, via shouldUseAppInfoModified; isAvailable always reports true.
 */
package unnamed;

public final class AppInfoModifiedFlags implements FlagProvider2 {
	
	public static final BooleanFlag<Boolean> useAppInfoModified;
	
	@Override
	public final boolean shouldUseAppInfoModified() {
		return useAppInfoModified.get().booleanValue();
	}
	
	@Override
	public final boolean isAvailable() {
		return true;
	}
	
	static {
		useAppInfoModified = BooleanFlag.createBoolean(
				new ContentProviderUri(ProviderUriBuilder.forPackage("com.google.android.gms.measurement")),
				"measurement.service.use_appinfo_modified", false);
	}
	
}
