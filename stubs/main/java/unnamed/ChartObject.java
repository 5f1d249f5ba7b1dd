package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * Stand-in for the base of Highcharts Android's option classes (the library is not served; its
 * chart is drawn by Highcharts JS in a web view, which is not redone here). An option object
 * tells its observers when it changes, and passes on the changes of the options set into it
 * (observer); toMap gives the JSON-ready map of the options set, as the chart view would send it.
 * The option classes of stubs/main/java/unnamed stand in for the library classes the free ride
 * chart uses, under the names its code gives them.
 */
public abstract class ChartObject extends Observable {
    public String wrapperId = UUID.randomUUID().toString();
    public final Observer observer = (observable, arg) -> {
        setChanged();
        notifyObservers(arg);
    };

    protected void changed() {
        setChanged();
        notifyObservers();
    }

    /** Each public option field that is set, by its name; option objects and lists of them as maps. */
    public java.util.Map<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("_wrapperID", wrapperId);
        for (Class<?> type = getClass(); type != ChartObject.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isPublic(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    Object value = field.get(this);
                    if (value != null) {
                        map.put(field.getName(), mapped(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    private static Object mapped(Object value) {
        if (value instanceof ChartObject) {
            return ((ChartObject) value).toMap();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(mapped(item));
            }
            return list;
        }
        return value instanceof HIColor ? value.toString() : value;
    }
}
