package unnamed;

import java.util.Map;

// Captures the Map<String, Object> type for JSON parsing
public class ReturnMapType extends com.google.gson.reflect.TypeToken<Map<String, Object>>
{
}
