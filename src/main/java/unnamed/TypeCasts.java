/*
 * Cast checks that fail with a ClassCastException worded 'X cannot be cast to Y', after Kotlin's
 * Intrinsics strips this class's own frames from the stack trace. asCollection refuses
 * MappedMarker values, and checkFunctionArity compares an object's arity with the expected one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;

public class TypeCasts {

    public static Collection asCollection(final Object value){
        // A MappedMarker is refused even when it implements Collection.
        if(value instanceof MappedMarker){
            throwCastError(value, "kotlin.collections.MutableCollection");
        }
        try{
            return (Collection) value;
        }catch(final ClassCastException e){
            rethrowCast(e);
        }
        // Not reached, because rethrowCast always throws; the return only satisfies the compiler.
        return null;
    }

    public static Object checkFunctionArity(final Object obj, final int i){
        // CallableKind reports its own arity, Supplier counts as 0, Transformer3 as 1 and anything
        // else as 2; a Transformer3 checked against 2 fails with '... cannot be cast to
        // kotlin.jvm.functions.Function2'.
        int arity;
        if(obj instanceof CallableKind){
            arity = ((CallableKind) obj).getArity();
        }else if(obj instanceof Supplier){
            arity = 0;
        }else if(obj instanceof Transformer3){
            arity = 1;
        }else{
            arity = 2;
        }
        if((arity == i)){
            return obj;
        }
        throwCastError(obj, "kotlin.jvm.functions.Function" + i);
        return null;
    }

    /**
     * Declared to return an exception but always throws, so callers can write throw
     * rethrowCast(e).
     */
    public static ClassCastException rethrowCast(final ClassCastException classCastException){
        Intrinsics.sanitizeStackTrace(classCastException, TypeCasts.class.getName());
        throw classCastException;
    }

    public static void throwCastError(final Object o, final String str){
        final String str2;
        // A null object appears as null in the message.
        if(o == null){
            str2 = "null";
        }else{
            str2 = o.getClass().getName();
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(str2);
        sb.append(" cannot be cast to ");
        sb.append(str);
        final String string = sb.toString();
        rethrowCast(new ClassCastException(string));
    }
}
