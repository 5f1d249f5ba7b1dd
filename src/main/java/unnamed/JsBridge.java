/*
 * Exposes two entry points to page script and routes each call by name to a handler registered in
 * one of three maps. androidHandler runs a Runnable for type 0, or for type 1 parses args as a
 * JSON object into a ParameterMap for a callback. androidReturnHandler parses args the same way
 * and returns the handler's string to the script.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class JsBridge
{
	public HashMap<String, Runnable> handlers = new HashMap<>();
	public HashMap<String, ChartHandler<ParameterMap>> callbacks = new HashMap<>();
	public HashMap<String, ChartFunction<ParameterMap, String>> returnHandlers = new HashMap<>();

	@JavascriptInterface
	public void androidHandler(int type, String name, String args)
	{
		ParameterMap parameters;
		// Types other than 0 and 1 are ignored, and a name with no registered handler throws
		// NullPointerException at the lookup.
		switch (type)
		{
			case 0:
				handlers.get(name).run();
				break;
			case 1:
				ChartHandler<ParameterMap> callback = callbacks.get(name);

				ArgumentMapType mapType = new ArgumentMapType();
				JsonMapper mapper = new JsonMapper();
				Type xyz = mapType.b;
				Map abc = (Map) mapper.parse(args, xyz);
				parameters = new ParameterMap(abc);
				callback.handle(parameters);
				break;
		}
	}

	@JavascriptInterface
	public String androidReturnHandler(String name, String args)
	{
		ReturnMapType mapType = new ReturnMapType();
		JsonMapper mapper = new JsonMapper();
		Type xyz = mapType.b;
		Map abc = (Map) mapper.parse(args, xyz);
		ParameterMap parameters = new ParameterMap(abc);
		ChartFunction<ParameterMap, String> handler = returnHandlers.get(name);
		return handler.apply(parameters);
	}
}
