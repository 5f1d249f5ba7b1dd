/*
 * Dynamic-proxy handler that turns calls on a service interface into network calls. Methods
 * declared by Object run on the handler itself, default interface methods run their own body when
 * the platform allows it, and every other method is resolved by the factory and executed as a
 * pending call.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.annotation.Nullable;

public class ServiceInvocationHandler implements InvocationHandler
{
	public final ServiceFactory factory;
	public final Class service;
	public final ExecutorProvider platform;
	public final Object[] emptyArgs = new Object[0];

	public ServiceInvocationHandler(ServiceFactory retrofit, Class service)
	{
		this.factory = retrofit;
		this.service = service;
		platform = ExecutorProvider.instance;
	}

	@Nullable
	@Override
	public Object invoke(Object proxy, Method method, @Nullable Object[] args) throws Throwable
	{
		if (method.getDeclaringClass() == Object.class)
		{
			return method.invoke(this, args);
		}

		// A private Lookup constructor taking a class and the mode value -1 is opened by
		// reflection so unreflectSpecial can run the interface's default body on the proxy; this
		// relies on that constructor existing in the running JDK.
		if (platform.useHandler && method.isDefault())
		{
			// An interface method with a default implementation.
			Constructor<MethodHandles.Lookup> lookupConstructor = MethodHandles.Lookup.class
					.getDeclaredConstructor(Class.class, int.class);
			lookupConstructor.setAccessible(true);
			return lookupConstructor.newInstance(service, -1)
					.unreflectSpecial(method, service)
					.bindTo(proxy)
					.invokeWithArguments(args);
		}

		CallableMethod serviceMethod = factory.resolveMethod(method);
		// The proxy passes null for methods without parameters; the shared empty array stands in
		// for it.
		if (args == null)
		{
			args = this.emptyArgs;
		}

		// The cast requires resolveMethod to return an HttpCallMethod; any other CallableMethod
		// throws ClassCastException.
		HttpCallMethod impl = (HttpCallMethod) serviceMethod;
		PendingCall call = new PendingCall(impl.requestBuilder, args, impl.clientFactory, impl.bodyConverter);
		return impl.execute(call, args);
	}
}
